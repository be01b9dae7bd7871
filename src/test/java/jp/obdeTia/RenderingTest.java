/*
 * Robolectric tests of drawing through a GL call recorder. The intro must draw its parts and fade
 * out over the full physical screen, then free its texture. Touches must map to 320x480 game units
 * on screens of other shapes. Texture sets must load padded, reload on a new surface and be
 * released, and text must land where its alignment puts it.
 */
package jp.obdeTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.FloatBuffer;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;
import standin.GlRecorder;

@RunWith(RobolectricTestRunner.class)
public class RenderingTest {
	static GlRecorder.Draw last(Device d) {
		List<GlRecorder.Draw> l = d.gl.draws();
		return l.get(l.size() - 1);
	}

	@Test
	public void introDrawsOpPartsFadesOverTheWholeScreenThenTheSceneRuns() throws Exception {
		Device d = Device.start();
		d.frames(1);
		List<String> f = d.drawn();
		// The first frame starts with a white rectangle over the 320x480 game area.
		assertTrue(f.toString(), f.get(0).startsWith("rect@0,0 320x480 rgba(255,255,255,255)"));
		assertTrue(f.toString(), f.get(1).startsWith("op_jp@") && f.get(3).equals("op_jp@100,226 205x39"));
		int op = d.gl.draws().get(1).texture;
		d.frames(58);
		GlRecorder.Draw fade = last(d);
		Renderer r = d.game.screenMapper;
		assertTrue(fade.texture == 0 && fade.r == 0 && fade.a == 1);
		// A game x maps to a pixel as (x + offsetX) × scale, so the fade covers the screen from
		// edge to edge.
		assertTrue((fade.x + r.offsetX) * r.scale <= 0 && (fade.x + fade.w + r.offsetX) * r.scale >= d.width);
		assertTrue((fade.y + r.offsetY) * r.scale <= 0 && (fade.y + fade.h + r.offsetY) * r.scale >= d.height);
		d.frames(1);
		assertFalse(d.game.scene.introActive);
		// Once the intro ends, its texture is deleted.
		assertTrue(d.gl.deleted.contains(op));
		d.frames(1);
		// the scene's own frame
		assertTrue(d.drawn().size() > 0 && !d.drawn().toString().contains("op_jp"));
	}

	@Test
	public void aScreenPixelMapsToGameUnitsOnScreensOfOtherAspects() throws Exception {
		Device d = Device.start();
		// width, height, pixel x, y, game x, y
		int[][] cases = { { 1080, 1920, 270, 480, 80, 97 }, { 1920, 1080, 960, 270, 160, 120 } };
		for (int[] c : cases) {
			d.game.renderer.onSurfaceChanged(d.gl.gl, c[0], c[1]);
			GameManager.touchQueue.clear();
			d.game.glView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[2], c[3], 0));
			TouchPoint p = (TouchPoint) ((TouchEvent) GameManager.touchQueue.get(0)).points.get(0);
			assertEquals(c[4], p.posX, 0);
			assertEquals(c[5], p.posY, 0);
			float s = d.game.screenMapper.scale;
			assertTrue(GameManager.viewWidth * s >= c[0] && GameManager.viewHeight * s >= c[1]);
			assertEquals(320, GameManager.gameWidth);
			assertEquals(480, GameManager.gameHeight);
		}
	}

	@Test
	public void aTextureSetLoadsPaddedReloadsOnANewSurfaceAndIsReleased() throws Exception {
		Device d = Device.start();
		ImageIO.write(new BufferedImage(48, 40, BufferedImage.TYPE_INT_ARGB), "png",
				new File(d.activity.getExternalFilesDir(null), "pad000.png"));
		GameScene s = d.game.scene;
		Renderer r = d.game.screenMapper;
		for (int level = 1; level >= 0; level--) {
			// level 1 is a low-density screen: textures load at half size
			r.scaleLevel = level;
			d.surface();
			Texture[] set = new Texture[2];
			s.registerTextureSet(set, 2, "pad");
			s.loadTextures(set, -1);
			// No image exists for index 1, so its slot stays null.
			assertNull(set[1]);
			// 48x40 is padded to 64 on each side, or 32 at level 1.
			assertEquals(64 >> level, set[0].getWidth());
			assertEquals(64 >> level, set[0].getHeight());
			r.drawImageAt(set[0], 10, 20);
			GlRecorder.Draw at = last(d);
			// The draw size is the image's own 48x40 at either level.
			assertTrue(at.toString(), at.x == 10 && at.y == 20 && at.w == 48 && at.h == 40);
			r.drawImage(set[0], 0, 0, 24, 20, 0, 0, 48, 40);
			FloatBuffer tc = (FloatBuffer) d.gl.calls.get(d.gl.calls.size() - 2).args[3];
			// The image corner lands at 48/64 = 0.75 and 40/64 = 0.625 of the padded texture.
			assertEquals(0.75f, tc.get(4), 1e-6);
			assertEquals(0.625f, tc.get(5), 1e-6);
			d.surface();
			r.drawImageAt(set[0], 10, 20);
			int id = last(d).texture;
			// A new surface reloads the set under a new texture id.
			assertTrue(id != at.texture);
			s.releaseTextures(set);
			assertNull(set[0]);
			assertTrue(d.gl.deleted.contains(id));
		}
	}

	@Test
	public void textIsDrawnWhereDrawTextAlignedPutsIt() throws Exception {
		Device d = Device.start();
		GameScene s = d.game.scene;
		float w = d.game.screenMapper.measureText("Slash!", null);
		assertTrue(w > 0);
		int made = d.gl.count("glGenTextures");
		// Alignments 0, 1 and 2 put the left end, the right end and the middle of the text at x.
		float[] expected = { 160, 160 - w, 160 - w / 2 };
		for (int align = 0; align < 3; align++) {
			s.drawTextAligned("Slash!", 160, 100, null, align);
			assertEquals(expected[align], last(d).x, 1e-3);
			assertEquals(100, last(d).y, 1e-3);
			assertTrue(last(d).texture != 0);
		}
		// Drawing the text three times creates no new textures.
		assertEquals(made, d.gl.count("glGenTextures"));
	}
}
