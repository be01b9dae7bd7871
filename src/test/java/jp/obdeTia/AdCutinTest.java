/*
 * Robolectric tests of cutin, end and wall ads and icon ads, run against recording ad classes.
 * Config strings loaded through loadConfig set each network's weight and the counters of games,
 * rankings and walls after which a cutin shows. Pausing ads must hide icons and skip cutins until
 * resumeAds.
 */
package jp.obdeTia;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.directtap.DirectTap;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class AdCutinTest {
	/**
	 * The fill flags and call logs are static, so each test starts from none.
	 */
	@Before
	public void reset() {
		InterstitialAd.fill = AdfurikunIntersAd.fill = false;
		for (java.util.List<String> l : Arrays.asList(InterstitialAd.calls, AMoAdSdk.calls, AdfurikunWallAd.calls, DirectTap.calls, IconLoader.calls)) {
			l.clear();
		}
	}

	@Test
	public void everyFifthGameAndThirdRankingAsksThePickedNetworkToShow() throws Exception {
		InterstitialAd.fill = true;
		Device d = Device.start();
		AdController ads = d.game.adManager;
		ads.loadConfig("cutADMOB~1~CUTinGAME~5~CUTinRANK~3");
		// Running total of shows after game i+1: one on each fifth game, except game 15, which
		// falls while ads are paused.
		int[] shows = { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };
		for (int i = 0; i < 20; i++) {
			// a paused fifth game shows nothing and still starts a new count
			if (i == 10) ads.setAdPause(true);
			if (i == 15) ads.resumeAds();
			// True only on a fifth game that really showed an ad.
			assertEquals(i % 5 == 4 && shows[i] > shows[i - 1], ads.checkGameCutin());
			assertEquals(shows[i], frequency(InterstitialAd.calls, "show"));
		}
		// The third ranking shows one more, four in all.
		for (int i = 0; i < 3; i++) ads.countRankCutin();
		assertEquals(4, frequency(InterstitialAd.calls, "show"));
	}

	@Test
	public void backShowsTheFilledEndAdAndFinishesNothing() throws Exception {
		Device d = Device.start();
		d.game.config.adfuriIntersId = "inters";
		d.game.adManager.loadConfig("used~1~endADFURI~1");
		AdfurikunIntersAd.fill = true;
		// With the end ad filled, back shows it instead of an exit dialog and leaves the activity
		// running.
		assertTrue(d.back());
		assertEquals("show 1", AdfurikunIntersAd.calls.get(AdfurikunIntersAd.calls.size() - 1));
		assertNull(d.dialog());
		assertFalse(d.activity.isFinishing());
		AdfurikunIntersAd.listener.onEndApp(1);
		// The app only finishes when the ad's listener reports its end.
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void wallIsPickedByWeightAndEveryThirdWallShowsACutin() throws Exception {
		Device d = Device.start();
		AdController ads = d.game.adManager;
		d.game.config.adfuriWallId = "wall";
		d.game.config.directTapId = "dtap";
		// Weights AMoAd 3 to AdMob PR 1, with the zero-weight walls never picked; the fixed seed
		// makes the picks repeatable.
		ads.loadConfig("used~1~wallAMOAD~3~wallADFURI~0~wallIMOBILE~0~PRadmob~1~cutADMOB~0~cutDTAP~1~CUTinWALL~3");
		d.game.storage.random.setSeed(6);
		InterstitialAd.calls.clear();
		assertTrue(ads.hasWallAd());
		for (int i = 0; i < 100; i++) ads.showWallAd();
		int amoad = frequency(AMoAdSdk.calls, "showWall"), admob = frequency(InterstitialAd.calls, "load");
		assertEquals(100, amoad + admob);
		assertTrue(amoad > 2 * admob && admob > 0);
		assertTrue(AdfurikunWallAd.calls.isEmpty());
		// each return from a wall counts it
		for (int i = 1; i <= 3; i++) {
			d.controller.pause().stop().restart().resume();
			// CUTinWALL 3 with DirectTap as the cutin gives 0, 0, 1 shows over three returns.
			assertEquals(i / 3, frequency(DirectTap.calls, "showFullScreen"));
			ads.showWallAd();
		}
	}

	@Test
	public void adPauseHidesTheIconsAndResumeAdsBringsThemBack() throws Exception {
		Device d = Device.start();
		AdController ads = d.game.adManager;
		d.game.config.astIconId = "ast";
		ads.loadConfig("used~1~iconAST~1");
		assertEquals("iconAST", ads.pickIconAd());
		ads.showAdAt(new float[][] { { 10, 400 }, { 60, 400 } }, 2);
		FrameLayout icon = (FrameLayout) ads.iconLayouts.get(1);
		assertEquals(d.game.rootLayout, icon.getParent());
		// The left margin is the game x mapped to pixels, (60 + offsetX) × scale.
		assertEquals((int) ((60 + d.game.screenMapper.offsetX) * d.game.screenMapper.scale), ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
		assertEquals(Arrays.asList("new ast", "add", "add", "startLoading"), IconLoader.calls);
		ads.setAdPause(true);
		assertEquals(View.GONE, icon.getVisibility());
		assertFalse(ads.hasIconAd() || ads.showCutinAd());
		ads.resumeAds();
		assertEquals(View.VISIBLE, icon.getVisibility());
		// Resuming stops and restarts the icon loading.
		assertEquals(Arrays.asList("stopLoading", "startLoading"), IconLoader.calls.subList(4, 6));
	}
}
