package jp.obdeTia;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the game's 2D quads in game units: images through Texture, plain rectangles and text
 * textures. GameRenderer sets scale and offsets when the screen is measured.
 */
public class Renderer {
	/** 文字テクスチャの高さ (ゲーム単位) */
	static final int TEXT_SIZE = 20;

	final GameManager owner;
	/** Screen pixels per game unit. */
	public float scale = 1.0f;
	/** The game area's top-left corner on screen, in game units (screen / scale - offset gives game units). */
	public float offsetX, offsetY;
	/** Set by GameManager.initialize: 1 on low-density screens. */
	public int scaleLevel = 0;
	/** Read by Texture.loadBitmap: level n decodes with a sample size of 2n. */
	public int downscaleLevel = 0;
	/** Cached text textures, slots reused round-robin. textIndex gives a string's slot, textKeys a slot's string. */
	public Texture[] textTextures = new Texture[64];
	private HashMap<String, Integer> textIndex = new HashMap<String, Integer>();
	private String[] textKeys = new String[64];
	private int nextText = 0;
	float regionX, regionY, regionWidth, regionHeight;
	float originX, originY;
	private float[] quad = new float[8];
	private FloatBuffer vertexBuffer, texCoordBuffer;

	public Renderer(GameManager owner) {
		this.owner = owner;
	}

	/**
	 * Draw part of a texture. The source rect is in the image's own pixels; textures decoded at a
	 * downscale level hold fewer pixels, so the rect is divided down to match.
	 */
	public void drawImage(Texture t, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
		if (t.loaded && downscaleLevel > 0) {
			float f = downscaleLevel * 2;
			sx /= f;
			sy /= f;
			sw /= f;
			sh /= f;
		}
		t.drawRotated(x, y, w, h, sx, sy, sw, sh, 0);
	}

	/** Draw the whole image at its image size, 1 pixel to 1 game unit. */
	public void drawImageAt(Texture t, float x, float y) {
		t.drawRotated(x, y, t.size.WIDTH * sampleSize(t), t.size.HEIGHT * sampleSize(t), 0, 0, t.size.WIDTH, t.size.HEIGHT, 0);
	}

	/** How many game units one of the texture's pixels covers when drawImageAt draws it. */
	public int sampleSize(Texture t) {
		return t.loaded && downscaleLevel > 0 ? downscaleLevel * 2 : 1;
	}

	/** 現在の色で四角形を塗る */
	public void fillRect(float x, float y, float w, float h) {
		GameScene.setQuadVertices(quad, x, y, w, h);
		GameManager.gl.glDisable(GL10.GL_TEXTURE_2D);
		GameManager.gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		GameManager.gl.glVertexPointer(2, GL10.GL_FLOAT, 0, toVertexBuffer(quad));
		GameManager.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		GameManager.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		GameManager.gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/** Channels 0-255. */
	public void setColor(float r, float g, float b, float a) {
		GameManager.gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
	}

	public void setRegion(float x, float y, float w, float h) {
		regionX = x;
		regionY = y;
		regionWidth = w;
		regionHeight = h;
	}

	public void setOffset(float x, float y) {
		originX = x;
		originY = y;
	}

	/** Width of the text in game units. */
	public float measureText(String text, Typeface typeface) {
		return textTextures[findTextTexture(text, typeface)].size.WIDTH;
	}

	/** Index in textTextures of the text's texture, made on first use. */
	public int findTextTexture(String text, Typeface typeface) {
		Integer found = textIndex.get(text);
		if (found != null) {
			return found;
		}
		int i = nextText;
		nextText = (nextText + 1) % textTextures.length;
		if (textTextures[i] != null) {
			textTextures[i].deleteTexture();
			textIndex.remove(textKeys[i]);
		}
		textTextures[i] = new Texture(this, text, TEXT_SIZE, scale, typeface);
		textKeys[i] = text;
		textIndex.put(text, i);
		return i;
	}

	/** A new GL context has none of the old text textures. */
	void clearTextTextures() {
		for (int i = 0; i < textTextures.length; i++) {
			textTextures[i] = null;
			textKeys[i] = null;
		}
		textIndex.clear();
	}

	public FloatBuffer toVertexBuffer(float[] values) {
		vertexBuffer = fill(vertexBuffer, values);
		return vertexBuffer;
	}

	public FloatBuffer toTexCoordBuffer(float[] values) {
		texCoordBuffer = fill(texCoordBuffer, values);
		return texCoordBuffer;
	}

	private static FloatBuffer fill(FloatBuffer buffer, float[] values) {
		if (buffer == null || buffer.capacity() < values.length) {
			buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
		buffer.clear();
		buffer.put(values);
		buffer.flip();
		return buffer;
	}

	public void logMemoryInfo() {
		if (AdConfig.debug) {
			Runtime rt = Runtime.getRuntime();
			AdLog.log("MemoryInfo", "max", rt.maxMemory() / 1024 + "KB", "total", rt.totalMemory() / 1024 + "KB",
					"free", rt.freeMemory() / 1024 + "KB", "used", (rt.totalMemory() - rt.freeMemory()) / 1024 + "KB");
		}
	}
}
