/*
 * Holds one drift particle's state; the constructor only picks a signed speed and clears the three
 * flags, leaving the other fields at zero.
 */
package selvevik.app.slashHero;

import jp.obdeTia.RandomGenerator;

class Drift {
	boolean alive;
	int startAngle;
	int endAngle;
	int age;
	int speed;
	int step;
	float drag;
	float spin;
	int lifeFrames;
	boolean landed;
	boolean bounced;

	Drift(final RandomGenerator r) {

		// 20～39 の値をランダムな符号で設定
		int n = (r.nextInt(20) + 20);
		// When nextInt(2) returns 0, a value of 27 becomes -27.
		if((r.nextInt(2)) == 0)	n *= -1;
		this.speed = n;

		this.alive = false;
		this.landed = false;
		this.bounced = false;
	}
}
