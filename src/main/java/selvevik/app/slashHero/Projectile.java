/*
 * Plain data holder for a projectile's origin, angle, speed, size and kind.
 */
package selvevik.app.slashHero;

class Projectile {
	float originX;
	float originY;
	float angle;
	float speed;
	float size;
	int kind;
}
