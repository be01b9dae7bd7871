/*
 * Holds one trail segment's position, length, radius, timer and phase.
 */
package selvevik.app.slashHero;

class Trail {
	float x;			// 現在地
	float y;			// 現在地
	float length;		// 全体の線の長さ
	float radius;
	int timer;
	int intLength;		// 全体の線の長さ(intキャスト)
	int phase;
	Trail(float x, float y, float length, float radius) {
		this.x = x;
		this.y = y;
		this.length = length;
		this.radius = radius;
		this.timer = 0;
		// The cast truncates toward zero, so a length of 12.7 gives 12.
		this.intLength = (int)length;
		this.phase = 0;
		return;
	}
}
