/*
 * Bundles a bitmap with its resource name and unpadded size, as Texture.loadBitmap returns them.
 */
package jp.obdeTia;

import android.graphics.Bitmap;

public class TextureData {
	Size size;
	String resourceName;
	Bitmap bitmap;
}
