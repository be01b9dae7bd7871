/*
 * Starts the app and checks that the game has built its ad manager, billing and the scene's ad
 * controller, with glView as rootLayout's first child. It then checks that the intro's op_jp image
 * is drawn on the first frame and is gone after introDone.
 */
package selvevik.app.slashHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void appStartsAndTheIntroRunsToItsEndThroughTheRenderer() throws Exception {
		Device d = Device.start();
		assertTrue(d.activity.hasWindowFocus() || !d.activity.isFinishing());
		assertNotNull(d.game.adManager);
		assertNotNull(d.game.billing);
		assertTrue(((GameScene) d.game.scene).adController != null);
		assertEquals(d.game.glView, d.game.rootLayout.getChildAt(0));

		d.frames(1);
		assertTrue(d.drawn().toString(), d.drawn().toString().contains("op_jp"));
		d.introDone();
		assertFalse(d.drawn().toString().contains("op_jp"));
		// Leaving the intro deletes some GL objects.
		assertTrue(d.gl.deleted.size() > 0);
	}
}
