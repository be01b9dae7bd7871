package jp.obdeTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * OpenGL texture made from a drawable resource, a PNG file in the external
 * files directory, a bitmap, the digits 0-9 or a text string.
 *
 * Notes:
 * <ul>
 * <li> OpenGL textures must have sizes that are a power of two. Images of
 * other sizes are copied into a bitmap padded up to the next power of two
 * (24x24 -> 32x32 for example).
 * </ul>
 *
 */
public class Texture {

	/**
	 * Resource name the texture was loaded from; reload() loads it again by this name. Textures
	 * made from a bitmap clear it to "".
	 */
	private String resourceName = "";

	/**
	 * True only for textures loaded by resource name; reload() does nothing for the others.
	 */
	boolean loaded = false;
	private int width, height;
	/**
	 * 0 for image textures. Digit and text textures set the pixel-density factor here, and
	 * drawRotated divides the quad size by it.
	 */
	float scale = 0;
	private float vertexCoords[] = new float[8];
	private float texCoords[] = new float[8];
	boolean failed = false;
	private Renderer owner;
	private int textureId;
	public Size size;
	/**
	 * Set only by createDigitBitmap. cellWidth is the pixel step between digits in the bitmap.
	 */
	int cellWidth, cellHeight;
	/**
	 * filters[0] is the minifying filter and filters[1] the magnifying filter. They must be set
	 * after setBitmap, because glTexParameterf acts on the texture that setBitmap has just bound.
	 */
	public Texture(Renderer renderer, Context context, String resourceName, int[] filters) {
		this.owner = renderer;
		TextureData texture = loadBitmap(owner, context, resourceName);
		this.resourceName = texture.resourceName;
		size = texture.size;
		AdLog.log("make Texture" , resourceName , texture.bitmap);
		setBitmap(texture.bitmap);
		loaded = true;
		filterParams = filters;
		GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, filterParams[0]);
		GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, filterParams[1]);
	}

	/**
	 * これはテクスチャを再利用するときに使う
	 */
	public Texture(Renderer renderer, TextureData texture, int[] filters) {
		// The bitmap is uploaded as given, with no padding, so it should already have power-of-two
		// sides (loadBitmap output does).
		this.owner = renderer;
		resourceName = texture.resourceName;
		size = texture.size;
		setBitmap(texture.bitmap);
		loaded = true;
		filterParams = filters;
		GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, filterParams[0]);
		GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, filterParams[1]);
	}
	public Texture(Renderer renderer, Context context, String resourceName) {
		this(renderer, context, resourceName,new int[] { GL10.GL_LINEAR, GL10.GL_LINEAR });
	}
	int[] filterParams;

	/**
	 * Create a texture for 0-9
	 * @param maxSizePx
	 * @param scale
	 */
	public Texture(Renderer renderer, int maxSizePx, float scale) {
		this.owner = renderer;
		setBitmap(createDigitBitmap(maxSizePx, scale));
	}

	/**
	 * Create a texture from a string
	 * @param text
	 * @param maxSizePx
	 * @param scale
	 */
	public Texture(Renderer renderer, String text, int maxSizePx,
			float scale, Typeface typeface) {
		this.owner = renderer;

		if (AdConfig.debug) {
			Log.v("MemoryInfo", "String= " + text);
		}

		setBitmap(createTextBitmap(text, maxSizePx, scale, typeface));
	}

	/**
	 * 画像からテクスチャを作成
	 */
	public Texture(Renderer renderer, Bitmap bitmap) {
		this.owner = renderer;
		setBitmap(padToPowerOfTwo(bitmap));
	}

	/**
	 * Static method to calculate the size of a string of text drawn at a
	 * fixed height.
	 *
	 * @param text
	 *            The text string to measure
	 * @param size
	 *            The fixed height of the text
	 * @param scale
	 *            Scale for pixel density
	 * @param typeface
	 *            The typeface to measure with
	 * @return The unscaled text width and the given height
	 */
	public static Size measureSize(String text, int size, float scale,
			Typeface typeface) {
		Paint paint = new Paint();
		paint.setTextSize(size * scale);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);

		// The width is measured at the scaled text size, then divided back to unscaled units. The
		// height is returned unchanged.
		int imageWidth = (int) (paint.measureText(text) / scale);
		int imageHeight = size;

		return new Size(imageWidth, imageHeight);
	}

	public static TextureData loadBitmap(Renderer renderer,
			Context ctx, String figureName) {
		TextureData texture = new TextureData();
		texture.resourceName = figureName;
		int resourceId = ctx.getResources().getIdentifier(figureName, "drawable",
				ctx.getPackageName());
		Bitmap bmp = null;
		// リソースから読み込み、なければ外部ファイルのPNGを読み込む
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the decoder from rescaling drawables for screen density, so sizes stay in file
		// pixels.
		options.inScaled = false;
		if (renderer.downscaleLevel > 0) {
			// Level 1 gives a sample size of 2, which halves each side. Level 2 gives 4.
			options.inSampleSize = renderer.downscaleLevel * 2;
		}
		bmp = BitmapFactory.decodeResource(ctx.getResources(), resourceId,
				options);
		// No drawable with this name, so try <external files dir>/<name>.png with the same
		// options.
		if (bmp == null) {
			bmp = BitmapFactory.decodeFile(ctx.getExternalFilesDir(null) + "/"
					+ figureName + ".png", options);
		}
		if (bmp != null) {
			// This records the image size before padding, not the texture size.
			texture.size = new Size(bmp.getWidth(), bmp.getHeight());
			if (!isPowerOfTwo(bmp.getHeight())
					|| !isPowerOfTwo(bmp.getWidth())) {
				Bitmap originalBitmap = bmp;
				int next2X = nextPowerOfTwo(bmp.getWidth()), next2Y = nextPowerOfTwo(bmp
						.getHeight());
				bmp = Bitmap.createBitmap(next2X, next2Y,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				Rect rectB = new Rect(0, 0, canvas.getWidth(),
						canvas.getHeight());
				Rect rectS = new Rect(0, 0, canvas.getWidth(),
						canvas.getHeight());
				canvas.drawBitmap(originalBitmap, rectB, rectS, null);
				// The unpadded decode is recycled here, so only the padded bitmap stays alive.
				originalBitmap.recycle();
			}
		}
		// Null when neither source decoded. setBitmap then marks the texture as failed.
		texture.bitmap = bmp;
		return texture;
	}

	private static int max(int... ints) {
		// Starts at 0, so an empty or all-negative argument list gives 0.
		int max = 0;
		for (int i = 0; i < ints.length; i++) {
			max = Math.max(max, ints[i]);
		}
		return max;
	}

	/**
	 * Upload the bitmap to the OpenGL context as a new texture. A null bitmap
	 * marks this texture as failed.
	 */
	private void setBitmap(Bitmap bitmap) {
		uploadTexture(GameManager.gl, bitmap);
	}

	private void uploadTexture(GL10 gl, Bitmap bitmap) {
		if (bitmap == null) {
			failed = true;
		} else {
			width = bitmap.getWidth();
			height = bitmap.getHeight();

			int[] temp = new int[1];
			// Each call makes a new texture name. The textureId that was there before is
			// overwritten, not deleted.
			gl.glGenTextures(1, temp, 0);

			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, temp[0]);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

			// Defaults to linear. The constructors that take filters, and reload, override these
			// right after this call.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					GL10.GL_LINEAR);

			textureId = temp[0];

			if (AdConfig.debug) {
				Log.v("MemoryInfo", "↓" + resourceName);
				owner.logMemoryInfo();
			}
		}
	}

	private static boolean isPowerOfTwo(int x) {
		// Rejects 0 and negatives. For example 64 & 63 == 0 is true, and 48 & 47 == 32 is false.
		return (x > 0) && ((x & (x - 1)) == 0);
	}

	public static boolean exists(Context ctx, String figureName) {
		int resourceId = ctx.getResources().getIdentifier(figureName,
				"drawable", ctx.getPackageName());
		// getIdentifier returns 0 when no drawable of that name exists.
		if (resourceId > 0) {
			return true;
		} else {
			File imgFile = new File(ctx.getExternalFilesDir(null) + "/"
					+ figureName + ".png");
			return imgFile.exists();
		}
	}

	private Bitmap padToPowerOfTwo(Bitmap originalBitmap) {
		Bitmap bitmap = null;
		resourceName = "";
		if (originalBitmap != null) {
			int nWidth = originalBitmap.getWidth();
			int nHeight = originalBitmap.getHeight();
			size = new Size(nWidth, nHeight);
			if (!isPowerOfTwo(nHeight) || !isPowerOfTwo(nWidth)) {
				bitmap = Bitmap.createBitmap(nextPowerOfTwo(nWidth),
						nextPowerOfTwo(nHeight), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(originalBitmap, 0, 0, null);
				// The caller's bitmap is recycled when padding is needed, and returned as is
				// otherwise. The caller must not use it after this call.
				originalBitmap.recycle();
			} else {
				bitmap = originalBitmap;
			}
		}
		return bitmap;
	}

	private static int nextPowerOfTwo(int... ints) {
		// Examples: 24 -> 32, 140 -> 256, 64 -> 64. A result of 0 or less is returned unchanged.
		int result = max(ints);
		if (result > 0) {
			if (!isPowerOfTwo(result)) {
				// Starts at 4 because 1 and 2 are already powers of two and return above.
				int exp = 2;
				for (; exp < 31; exp++) {
					result = 1 << exp;
					if (result > max(ints)) {
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * The width of the texture, not the bitmap &/or image.
	 *
	 * @return width - in pixels.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * The height of the texture, not the bitmap &/or image.
	 *
	 * @return height - in pixels.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Draw the digits 0-9 side by side in cells of equal width.
	 *
	 * @param 		sizePx 文字の高さ
	 * @param 		scale 画素密度の倍率
	 */
	Bitmap createDigitBitmap(int sizePx, float scale) {
		this.scale = scale;
		Paint paint = new Paint();
		paint.setTextSize(sizePx * scale);
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
		int cellSize = 0;
		for (int i = 0; i < 10; i++) {
			// The cell width is the widest digit's measured width, truncated to int.
			int digitWidth = (int) (paint.measureText("" + i));
			cellSize = cellSize < digitWidth ? digitWidth : cellSize;
		}
		// The extra pixel keeps neighbouring digits from touching. For example, widest 13 gives a
		// 14 px cell, so 140 px for ten digits, padded to 256.
		cellWidth = cellSize + 1;
		cellHeight = (int) (cellWidth / scale);
		Bitmap bitmap = Bitmap.createBitmap(nextPowerOfTwo(cellWidth * 10),
				nextPowerOfTwo((int) (sizePx * scale)),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < 10; i++) {
			// A baseline at -ascent puts the top of the glyphs at y = 0 in the bitmap.
			canvas.drawText("" + i, cellWidth * i, (int) (-paint.ascent()), paint);
		}
		return bitmap;
	}

	/**
	 * Draw a part of this texture as a quad
	 *
	 * @param x
	 *            - left edge of the quad
	 * @param y
	 *            - top edge of the quad
	 * @param scaleWidth
	 *            - width of the quad
	 * @param scaleHeight
	 *            - height of the quad
	 * @param ox
	 *            - x position of the source area in the texture (in pixels)
	 * @param oy
	 *            - y position of the source area in the texture (in pixels)
	 * @param w
	 *            - width of the source area (in pixels)
	 * @param h
	 *            - height of the source area (in pixels)
	 * @param mode
	 *            - orientation of the quad (0-6)
	 */

	public void drawRotated(float x, float y, float scaleWidth,
			float scaleHeight, float ox, float oy, float w, float h, int mode) {
		// Digit and text textures are drawn in pixel-density units, so the quad size is divided
		// back by their scale.
		if (scale != 0) {
			// 文字テクスチャの場合
			scaleWidth = scaleWidth / scale;
			scaleHeight = scaleHeight / scale;
		}
		// Vertices 0-3 receive texture corners top-left, bottom-left, bottom-right, top-right.
		// Modes 0 and 3 draw upright, 1 flips vertically, 2 flips horizontally and 5 turns the
		// image half a turn. Modes 4 and 6 turn it a quarter turn and swap width and height. Any
		// other mode reuses the vertices from the previous call.
		if (mode == 1) {
			vertexCoords[2] = x;
			vertexCoords[3] = y;
			vertexCoords[0] = x;
			vertexCoords[1] = y + scaleHeight;
			vertexCoords[6] = x + scaleWidth;
			vertexCoords[7] = y + scaleHeight;
			vertexCoords[4] = x + scaleWidth;
			vertexCoords[5] = y;
		} else if (mode == 0 || mode == 3) {
			vertexCoords[0] = x;
			vertexCoords[1] = y;
			vertexCoords[2] = x;
			vertexCoords[3] = y + scaleHeight;
			vertexCoords[4] = x + scaleWidth;
			vertexCoords[5] = y + scaleHeight;
			vertexCoords[6] = x + scaleWidth;
			vertexCoords[7] = y;
		} else if (mode == 2) {
			vertexCoords[6] = x;
			vertexCoords[7] = y;
			vertexCoords[4] = x;
			vertexCoords[5] = y + scaleHeight;
			vertexCoords[2] = x + scaleWidth;
			vertexCoords[3] = y + scaleHeight;
			vertexCoords[0] = x + scaleWidth;
			vertexCoords[1] = y;
		} else if (mode == 4) {
			vertexCoords[6] = x;
			vertexCoords[7] = y;
			vertexCoords[0] = x;
			vertexCoords[1] = y + scaleWidth;
			vertexCoords[2] = x + scaleHeight;
			vertexCoords[3] = y + scaleWidth;
			vertexCoords[4] = x + scaleHeight;
			vertexCoords[5] = y;
		} else if (mode == 5) {
			vertexCoords[4] = x;
			vertexCoords[5] = y;
			vertexCoords[6] = x;
			vertexCoords[7] = y + scaleHeight;
			vertexCoords[0] = x + scaleWidth;
			vertexCoords[1] = y + scaleHeight;
			vertexCoords[2] = x + scaleWidth;
			vertexCoords[3] = y;
		} else if (mode == 6) {
			vertexCoords[2] = x;
			vertexCoords[3] = y;
			vertexCoords[4] = x;
			vertexCoords[5] = y + scaleWidth;
			vertexCoords[6] = x + scaleHeight;
			vertexCoords[7] = y + scaleWidth;
			vertexCoords[0] = x + scaleHeight;
			vertexCoords[1] = y;
		}
		// Texture coordinates divide by the padded texture size. For a 24x24 image in a 32x32
		// texture, ox 0 and w 24 give 0 to 0.75.
		texCoords[0] = texCoords[2] = ox / width;
		texCoords[1] = texCoords[7] = oy / height;
		texCoords[3] = texCoords[5] = (oy + h) / height;
		texCoords[4] = texCoords[6] = (ox + w) / width;
		GameManager.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// Points to the vertex array
		GameManager.gl.glVertexPointer(2, GL10.GL_FLOAT, 0,
				owner.toVertexBuffer(vertexCoords));
		// Points to the corresponding coords in the texture array
		GameManager.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				owner.toTexCoordBuffer(texCoords));
		// The fan 0-1-2-3 covers the quad with two triangles.
		GameManager.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	public void reload(Context context) {
		if (AdConfig.debug) {
			owner.logMemoryInfo();
			Log.v("MemoryInfo", " remake " + resourceName);
		}
		if (loaded) {
			// Loads by the stored name with the current downscale level, and uploads into a new
			// texture id.
			TextureData texture = loadBitmap(owner, context, resourceName);
			setBitmap(texture.bitmap);
			// Must come after setBitmap so the filters apply to the newly bound texture.
			GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, filterParams[0]);
			GameManager.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, filterParams[1]);
		}
	}

	public void deleteTexture() {
		int[] temp = new int[1];
		temp[0] = this.textureId;
		// Frees only the GL texture. textureId keeps its old value.
		GameManager.gl.glDeleteTextures(1, temp, 0);
		if (AdConfig.debug) {
			Log.v("MemoryInfo", "deleteTexture " + resourceName);
		}
	}

	/**
	 * Draw a part of this texture to a quad given by its corners
	 *
	 * @param rect
	 *            - 4 corners as x, y pairs, in the order drawRotated uses for
	 *            mode 0
	 * @param ox
	 *            - x position of the source area in the texture (in pixels)
	 * @param oy
	 *            - y position of the source area in the texture (in pixels)
	 * @param w
	 *            - width of the source area (in pixels)
	 * @param h
	 *            - height of the source area (in pixels)
	 * @param mode
	 *            - orientation of the quad (0-6)
	 */

	public void drawQuadFromArray(float[] rect, float ox, float oy, float w,
			float h, int mode) {
		// rect is given in mode-0 order, and each mode puts its corners into the same slots as
		// drawRotated does.
		if (mode == 1) {
			vertexCoords[2] = rect[0];
			vertexCoords[3] = rect[1];
			vertexCoords[0] = rect[2];
			vertexCoords[1] = rect[3];
			vertexCoords[6] = rect[4];
			vertexCoords[7] = rect[5];
			vertexCoords[4] = rect[6];
			vertexCoords[5] = rect[7];
		} else if (mode == 0 || mode == 3) {
			vertexCoords[0] = rect[0];
			vertexCoords[1] = rect[1];
			vertexCoords[2] = rect[2];
			vertexCoords[3] = rect[3];
			vertexCoords[4] = rect[4];
			vertexCoords[5] = rect[5];
			vertexCoords[6] = rect[6];
			vertexCoords[7] = rect[7];
		} else if (mode == 2) {
			vertexCoords[6] = rect[0];
			vertexCoords[7] = rect[1];
			vertexCoords[4] = rect[2];
			vertexCoords[5] = rect[3];
			vertexCoords[2] = rect[4];
			vertexCoords[3] = rect[5];
			vertexCoords[0] = rect[6];
			vertexCoords[1] = rect[7];
		} else if (mode == 4) {
			vertexCoords[6] = rect[0];
			vertexCoords[7] = rect[1];
			vertexCoords[0] = rect[2];
			vertexCoords[1] = rect[3];
			vertexCoords[2] = rect[4];
			vertexCoords[3] = rect[5];
			vertexCoords[4] = rect[6];
			vertexCoords[5] = rect[7];
		} else if (mode == 5) {
			vertexCoords[4] = rect[0];
			vertexCoords[5] = rect[1];
			vertexCoords[6] = rect[2];
			vertexCoords[7] = rect[3];
			vertexCoords[0] = rect[4];
			vertexCoords[1] = rect[5];
			vertexCoords[2] = rect[6];
			vertexCoords[3] = rect[7];
		} else if (mode == 6) {
			vertexCoords[2] = rect[0];
			vertexCoords[3] = rect[1];
			vertexCoords[4] = rect[2];
			vertexCoords[5] = rect[3];
			vertexCoords[6] = rect[4];
			vertexCoords[7] = rect[5];
			vertexCoords[0] = rect[6];
			vertexCoords[1] = rect[7];
		}
		texCoords[0] = texCoords[2] = ox / width;
		texCoords[1] = texCoords[7] = oy / height;
		texCoords[3] = texCoords[5] = (oy + h) / height;
		texCoords[4] = texCoords[6] = (ox + w) / width;
		GameManager.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// Points to the vertex array
		GameManager.gl.glVertexPointer(2, GL10.GL_FLOAT, 0,
				owner.toVertexBuffer(vertexCoords));
		// Points to the corresponding coords in the texture array
		GameManager.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				owner.toTexCoordBuffer(texCoords));
		GameManager.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	Bitmap createTextBitmap(String text, int sizePx, float scale, Typeface typeface) {
		this.scale = scale;
		Paint paint = new Paint();
		paint.setTextSize(sizePx * scale);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setARGB(255, 255, 255, 255);

		float textWidth = paint.measureText(text);
		// Empty text measures 0 and would give a zero-width bitmap. 16 px is used instead.
		textWidth = textWidth == 0 ? 16 : textWidth;

		// size is in unscaled units: the width is divided by scale, and the height is the
		// requested sizePx.
		size = new Size((int) (textWidth / scale), sizePx);

		Bitmap bitmap = Bitmap.createBitmap(nextPowerOfTwo((int) textWidth),
				nextPowerOfTwo((int) (sizePx * scale)),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Drawn from x = 0 with the baseline at -ascent, so the text starts at the top-left
		// corner.
		canvas.drawText(text, 0, (int) -paint.ascent(), paint);
		return bitmap;
	}
}
