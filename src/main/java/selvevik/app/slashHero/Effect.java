/*
 * Plain data holder for an effect's position, velocity, life, hit count and layer.
 */
package selvevik.app.slashHero;

class Effect {
	float x;				// 座標
	float y;
	float velocityX;		// 速度
	float velocityY;
	int life;
	int hits;
	int layer;
}
