/*
 * Plain data holder for a hit region's box, animation frames and flags.
 */
package selvevik.app.slashHero;

class HitInfo {
	int posX;
	int posY;
	int width;
	int height;
	int frame;
	int maxFrames;
	boolean flipped;
	boolean visible;

	boolean active;				// アクティブ状態
}
