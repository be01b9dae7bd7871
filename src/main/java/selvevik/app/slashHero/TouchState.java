/*
 * Holds one pointer's press, move and release flags, its event indices, its positions and its
 * speed.
 */
package selvevik.app.slashHero;

class TouchState {
	boolean pressed = false;		// 押しているか
	boolean moved = false;			// 動いてるか
	boolean released = true;		// 離しているか
	int pointerId = -1;
	int lastIndex = -1;
	int downIndex = -1;
	int moveIndex = -1;
	int upIndex = -1;
	int tapCount = 0;
	float startTime;
	float lastX;					// 最終 x位置
	float lastY;					// 最終 y位置
	float downX;
	float downY;
	float speed = 0f;
	TouchState() {
		// The positions and start time start at -1, as do the indices, while released starts true,
		// so a fresh state has no recorded touch.
		this.downX = this.downY = this.lastY = this.lastX = this.startTime = -1;
		this.tapCount = 0;
		this.speed = 0f;
		return;
	}
}
