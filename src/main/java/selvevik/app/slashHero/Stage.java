/*
 * Holds one stage's positions, motion, combo count, spark and slash arrays, and drag and finish
 * flags; lastSlash and activeIndex start at -1.
 */
package selvevik.app.slashHero;

class Stage {
	float centerX;
	float centerY;
	float startX;
	float startY;
	int phase = 0;
	float gravity;
	int comboCount = 0;		// コンボ数
	Drift[] sparks;
	SlashWave[] slashes;
	float elapsed;			// 経過時間
	boolean finished = false;		// 終了時フラグ
	int swipeCount;
	float velocityX;		// 速度x
	float velocityY;
	float targetX;
	float targetY;
	float peakY;
	int lastSlash = -1;
	float maxHeight = 140f;
	boolean falling;
	boolean dragging = false;
	int activeIndex = -1;
}
