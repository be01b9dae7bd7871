/*
 * Mutable width and height pair that Texture uses for image and text sizes.
 */
package jp.obdeTia;

public class Size {
	public int WIDTH;
	public int HEIGHT;

	Size(int w, int h) {
		WIDTH = w;
		HEIGHT = h;
	}

}
