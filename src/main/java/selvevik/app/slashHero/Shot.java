/*
 * Plain data holder for a shot's position, step, power and frame count.
 */
package selvevik.app.slashHero;

class Shot {
	float x;
	float y;
	float dx;
	float dy;
	float power;
	int frames;
}
