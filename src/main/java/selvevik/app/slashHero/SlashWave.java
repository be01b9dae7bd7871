/*
 * Holds one slash wave's motion, seven trail slots and its hit and display state. The constructor
 * randomizes speed, angle, type and offsets and leaves every trail null.
 */
package selvevik.app.slashHero;

import jp.obdeTia.RandomGenerator;

class SlashWave {
	float x;			// 座標
	float y;
	float speed;		// 速度
	float angle;		// 飛んでく角度
	int type;			// 種類（0～2）
	float offsetX;		// x軸
	float offsetY;		// y軸
	Trail trail1;
	Trail trail2;
	Trail trail3;
	Trail trail4;
	Trail trail5;
	Trail trail6;
	Trail trail7;
	int count;
	float radius;
	float scale;
	float rotation;
	float spin = 0;

	int hitCount = 0;
	int targetIndex = -1;
	float timer = 0f;
	float velocityX = 0.0f;			// 速度
	float velocityY = 0.0f;
	int lastHit = -1;
	int lastTrail = -1;
	float decay = -1;
	int frame = 0;
	float fade;
	boolean hit = false;
	boolean flipped = false;
	boolean active = false;
	boolean done = false;
	boolean reversed = false;
	boolean visible = false;
	boolean wasHit = false;
	boolean fadeOut = false;

	SlashWave(final RandomGenerator r) {
		// randomness.
		this.speed = ((r.nextInt(30)) + 120) * 1.5f;
		// The angle runs from 30 down to -29 degrees and is then converted to radians.
		this.angle = ((30 - (r.nextInt(60))) * (float)Math.PI) / 180;
		this.type = r.nextInt(3);
		// nextInt(60) - 30 gives -30 to 29, which is scaled by speed over 100; with a speed of
		// 200, a draw of -30 gives -60.
		this.offsetX = ((r.nextInt(60) - 30) * this.speed ) / 100;
		this.offsetY = ((r.nextInt(60) - 30) * this.speed ) / 100;

		this.trail1 = null;
		this.trail2 = null;
		this.trail3 = null;
		this.trail4 = null;
		this.trail5 = null;
		this.trail6 = null;
		this.trail7 = null;
	}
}
