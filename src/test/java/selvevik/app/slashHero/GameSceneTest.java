/*
 * Drives GameScene through a started Device. One test goes from the title into a round, then back
 * through the ranking to the title. The other feeds touches straight to the scene to cut SlashWave
 * targets, checking score, combo, the round's end and the stored ranking. swipe() gives one down,
 * two moves and an up along a single row, so a cut crosses its target.
 */
package selvevik.app.slashHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.obdeTia.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	@Test
	public void titleTapStartsARoundAndBackEndsItThenReturnsToTheTitle() throws Exception {
		Device d = Device.start();
		d.introDone();
		GameScene s = (GameScene) d.game.scene;
		String drawn = d.drawn().toString();
		for (String name : new String[] { "'Slash! Hero'", "'NORMAL'", "'HELL'", "'S.HELL'" }) {
			assertTrue(drawn, drawn.contains(name));
		}
		d.idle();
		assertTrue(d.views().toString().contains("ImageView"));

		// A tap at 160,300 on the title picks difficulty 1, and 30 frames give the first target
		// time to be thrown.
		d.tap(160, 300);
		assertEquals(1, s.difficulty);
		d.frames(30);
		// the 48x48 target is drawn centred on where its hits are tested, at this density too
		SlashWave w = s.stage.slashes[0];
		// For example, a wave at 100,100 should be drawn with its top-left at 76,76.
		String target = String.format("slash000@%.0f,%.0f 48x48", w.x - 24, w.y - 24);
		assertTrue(d.drawn() + " lacks " + target, d.drawn().contains(target));

		// The first back ends the round into the HELL ranking. The second clears stage and returns
		// to the title.
		d.back();
		d.frames(1);
		assertTrue(s.isRankingScene);
		assertTrue(d.views().toString().contains("HELL RANKING"));
		d.back();
		d.frames(1);
		d.idle();
		assertNull(s.stage);
		assertFalse(d.views().toString().contains("RANKING"));
		assertTrue(d.drawn().toString().contains("'NORMAL'"));
	}

	/**
	 * Moves first to the midpoint and then to x2, all with pointer 0 on row y.
	 */
	static void swipe(GameScene s, int x1, int y, int x2) {
		s.onTouchDown(0, x1, y);
		s.onTouchMove(0, (x1 + x2) / 2, y);
		s.onTouchMove(0, x2, y);
		s.onTouchUp(0, x2, y);
	}

	@Test
	public void cutsScoreByHeightAndComboMissesScoreNothingALandingEndsTheRound() throws Exception {
		Device d = Device.start();
		d.introDone();
		GameScene s = (GameScene) d.game.scene;
		s.startRound(0);
		SlashWave high = s.throwTarget();
		high.x = 100;
		high.y = 100;
		// a tap on the target and a swipe beside it cut nothing
		s.onTouchDown(0, 100, 100);
		s.onTouchUp(0, 100, 100);
		swipe(s, 200, 300, 260);
		assertFalse(high.hit);
		assertEquals(0, s.score);

		// The swipe from 60 to 140 crosses the target's x of 100 on its own row, so it cuts it and
		// starts a spark and the hit mark.
		swipe(s, 60, 100, 140);
		assertTrue(high.hit);
		assertTrue(s.stage.sparks[0].alive && s.hitMark.active);
		int highGain = s.score;
		// A swipe that cuts nothing resets comboCount to 0.
		swipe(s, 200, 300, 260);
		assertEquals(0, s.stage.comboCount);

		SlashWave low = s.throwTarget();
		low.x = 100;
		low.y = 400;
		swipe(s, 60, 400, 140);
		// A cut at y 400 gains more than the one at y 100, so a lower target scores more.
		int lowGain = s.score - highGain;
		assertTrue(lowGain > highGain);
		SlashWave next = s.throwTarget();
		next.x = 100;
		next.y = 400;
		swipe(s, 60, 400, 140);
		// The next cut at the same height, made straight after a cut, gains exactly one point more
		// than lowGain.
		assertEquals(lowGain + 1, s.score - highGain - lowGain);

		int[] games = { 0 };
		// Counts checkGameCutin calls, which shows the round's end asks for a cut-in exactly once.
		d.game.adManager = new AdController() {
			@Override
			public boolean checkGameCutin() {
				games[0]++;
				return false;
			}
		};
		// Runs up to 600 frames until the round lands on the ranking. Its score is then ranking
		// entry 0 and is drawn as "N point".
		for (int i = 0; i < 600 && !s.isRankingScene; i++) {
			d.frames(1);
		}
		assertTrue(s.isRankingScene && s.stage.finished);
		assertEquals(1, games[0]);
		assertEquals(s.score, d.game.rankingManager.scores[0]);
		assertTrue(d.drawn().toString().contains("'" + s.score + " point'"));
	}
}
