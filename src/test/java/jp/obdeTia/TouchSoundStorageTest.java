/*
 * Robolectric tests that drive a started Device through taps, swipes, menu picks, back presses and
 * lifecycle steps, then read what the game kept: the static GameManager.touchState, buttons linked
 * into the game's node ring, the BgmManager sound switches and the values in storage. Buttons made
 * by button() are linked into g.listHead, which is how a tap reaches them. touchState is static
 * and shared, so each check reads it straight after the gesture it follows.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selvevik.app.slashHero.R;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class TouchSoundStorageTest {
	/**
	 * Builds an enabled 40x40 button at left/top with state -1. A button that fires changes that
	 * -1, while one that does not fire keeps it.
	 */
	static Button button(float left, float top, int triggerCode, GameManager g) {
		Button b = new Button();
		b.enabled = true;
		b.left = left;
		b.top = top;
		b.width = b.height = 40;
		b.triggerCode = triggerCode;
		b.state = -1;
		GameManager.insertNode(b, g.listHead);
		return b;
	}

	@Test
	public void tapReachesTouchStateAndTriggersButton() throws Exception {
		Device d = Device.start();
		d.introDone();
		GameManager g = d.game;
		// All three cover the same square, 100..140 by 300..340, so the tap at 120,320 is inside
		// each. up and off share triggerCode 2; down has 0.
		Button up = button(100, 300, 2, g), down = button(100, 300, 0, g), off = button(100, 300, 2, g);
		off.enabled = false;
		d.tap(120, 320);
		assertTrue(GameManager.touchState.isTapped);
		assertEquals(120, GameManager.touchState.tapX, 1);
		assertEquals(320, GameManager.touchState.tapY, 1);
		// The tap fires enabled buttons whatever their code. up's action takes its triggerCode 2
		// and its state goes from -1 to 0, while the disabled one keeps -1.
		assertTrue(up.triggered);
		assertEquals(2, up.action);
		assertEquals(0, up.state);
		assertTrue(down.triggered);
		assertFalse(off.triggered);
		assertEquals(-1, off.state);

		// a swipe is no tap and its up lands outside
		up.triggered = false;
		// The swipe ends at x 200, past the buttons' right edge at 140.
		d.swipe(100, 320, 200, 320, 3);
		assertFalse(GameManager.touchState.isTapped);
		assertFalse(up.triggered);

		// a locked touch is consumed until its up, then touches pass again
		g.isTouchLocked = true;
		d.tap(120, 320);
		assertFalse(up.triggered);
		// consumed is false again once the locked tap's up has passed, which is why the next tap
		// fires.
		assertFalse(g.gestureHandler.consumed);
		g.isTouchLocked = false;
		d.tap(120, 320);
		assertTrue(up.triggered);

		AudioController a = g.touchHandler;
		// For a 5x5 box at 10,20, a point on its top-left corner hits. x 15, which is left plus
		// width, misses, as does y 19, one above the top.
		assertTrue(a.hitTest(10, 20, 10, 20, 5, 5));
		assertFalse(a.hitTest(15, 22, 10, 20, 5, 5));
		assertFalse(a.hitTest(12, 19, 10, 20, 5, 5));
	}

	@Test
	public void buttonRingInsertRemoveClear() {
		// Circular doubly linked ring. A lone node links to itself, and new nodes join after the
		// tail, so head stays a. Removing the head moves head to its next node. Removing the last
		// node nulls head. A removed or cleared node has its links nulled.
		ListHead h = new ListHead();
		Button a = new Button(), b = new Button(), c = new Button();
		GameManager.insertNode(a, h);
		assertSame(a, a.next);
		assertSame(a, a.prev);
		GameManager.insertNode(b, h);
		GameManager.insertNode(c, h);
		assertSame(a, h.head);
		assertSame(b, a.next);
		assertSame(c, b.next);
		assertSame(a, c.next);
		assertSame(c, a.prev);
		GameManager.removeNode(a, h);
		assertSame(b, h.head);
		assertSame(c, b.next);
		assertSame(b, c.next);
		assertSame(c, b.prev);
		assertNull(a.next);
		GameManager.removeNode(c, h);
		assertSame(b, b.next);
		assertSame(b, b.prev);
		GameManager.removeNode(b, h);
		assertNull(h.head);
		assertNull(b.next);
		GameManager.insertNode(a, h);
		GameManager.insertNode(b, h);
		GameManager.clearList(h);
		assertNull(h.head);
		assertNull(a.next);
		assertNull(b.prev);
	}

	/**
	 * Gives the resource id that the menu item's icon drawable was created from, read through its
	 * Robolectric shadow.
	 */
	static int icon(Device d, int id) {
		MenuItem item = d.menu().findItem(id);
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}

	@Test
	public void soundPlaysWithSeOnAndMenuSwitchesAreStored() throws Exception {
		Device d = Device.start();
		d.introDone();
		BgmManager m = d.game.bgmManager;
		assertTrue(shadowOf(m.pool).wasResourcePlayed(R.raw.bevil_wink));

		assertTrue(d.menu("SE Vol"));
		assertFalse(m.seOn);
		assertEquals(android.R.drawable.ic_lock_silent_mode, icon(d, 1));
		// Clearing the play record first means the check below sees only plays made after SE was
		// switched off.
		shadowOf(m.pool).clearPlayed();
		m.play(99999);
		assertFalse(shadowOf(m.pool).wasResourcePlayed(R.raw.bevil_wink));
		assertTrue(d.menu("BGM Vol"));
		assertFalse(m.bgmOn);
		assertEquals(android.R.drawable.ic_lock_silent_mode, icon(d, 0));

		// A second start reads both switches back as off, which shows they were stored. Turning SE
		// on again swaps item 1's icon and lets the intro sound play.
		Device again = Device.start();
		assertFalse(again.game.bgmManager.seOn);
		assertFalse(again.game.bgmManager.bgmOn);
		again.menu("SE Vol");
		assertTrue(again.game.bgmManager.seOn);
		assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(again, 1));
		again.introDone();
		assertTrue(shadowOf(again.game.bgmManager.pool).wasResourcePlayed(R.raw.bevil_wink));
	}

	@Test
	public void backOnTitleShowsExitDialog() throws Exception {
		Device d = Device.start();
		d.introDone();
		GameManager g = d.game;
		assertTrue(d.back());
		assertNotNull(d.dialog());
		assertFalse(g.hasFocus);
		d.dialogButton(Device.NO);
		assertTrue(g.hasFocus);
		assertNull(g.dialog);
		d.back();
		// Button 0 is neither OK nor NO here, and it also leaves the activity running with focus
		// back.
		d.dialogButton(0);
		assertTrue(g.hasFocus);
		assertFalse(d.activity.isFinishing());
		d.back();
		d.dialogButton(Device.OK);
		assertTrue(d.activity.isFinishing());
		assertFalse(g.hasFocus);
	}

	@Test
	public void storageSurvivesStopAndStart() throws Exception {
		Device d = Device.start();
		d.introDone();
		GameManager g = d.game;
		g.scene.rankViewCount = 3;
		g.scene.iconPushCounts[2] = 4;
		g.userName = "Bob";
		// The values set before pause and stop are wiped after stop. Their return after restart,
		// start and resume shows they are written out on stop and read back on start.
		d.controller.pause().stop();
		g.scene.rankViewCount = 0;
		g.userName = "";
		d.controller.restart().start().resume();
		assertEquals(3, g.scene.rankViewCount);
		assertEquals(4, g.scene.iconPushCounts[2]);
		assertEquals("Bob", g.userName);
		// launchCount is polled with waitFor for up to 2000 instead of read once.
		assertTrue(d.waitFor(() -> g.storage.getInt("game_count", "launchCount", 0) == 1, 2000));
		d.controller.pause().stop().destroy();

		Device again = Device.start();
		assertEquals(3, again.game.scene.rankViewCount);
		assertEquals("Bob", again.game.userName);
		assertEquals(1, GameManager.versionCode);
		// The distance from (0,0) to (3,0) is 3.
		assertEquals(3f, again.game.storage.distance(0, 0, 3, 0), 0);
	}
}
