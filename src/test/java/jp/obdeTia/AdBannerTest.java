/*
 * Runs the app under Robolectric with a local ad server and ad views that record their loads. The
 * tests check that served data becomes network weights, the network order and house ads, and that
 * a banner falls through the networks to a house image that expires. They also cover reload, hide,
 * pause and delete, the retry of a failed data download and the platform POST. Static server and
 * view state is reset around each test.
 */
package jp.obdeTia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import jp.obdeTia.util.ConfigTokenizer;
import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AdServer;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdServer.GifMovie.class)
public class AdBannerTest {
	/**
	 * Runs after each test too, so static state set by one test does not leak into other tests or
	 * classes.
	 */
	@Before
	@After
	public void reset() {
		AdServer.data = AdServer.DEFAULT_DATA;
		AdServer.status = 200;
		AdServer.requests.clear();
		AdView.fill = NendAdView.fill = AdConfig.testMode = false;
		AdView.loads.clear();
		NendAdView.loads.clear();
	}

	/** One second of the UI thread: the banner's check runs once. */
	static void second() {
		// Moves the main looper's clock one second ahead and runs all that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static long count(String s) {
		return AdServer.requests.stream().filter(r -> r.contains(s)).count();
	}

	@Test
	public void startAdsLoadsTheServedWeightsAndBannerZeroAsksByWeight() throws Exception {
		// Values are key~value pairs; after "ads" come house ad id~package pairs.
		AdServer.data = "used~1~adMob~10~nend~30~iMobile~20~adfuri~0~ads~h1~p.one~h2~p.two";
		NendAdView.fill = true;
		Device d = Device.start();
		AdController ads = d.game.adManager;
		d.introDone();
		assertTrue(d.waitFor(() -> d.game.houseAds.size() == 2, 5000));
		// Networks are ordered by weight, highest first: nend 30, iMobile 20, adMob 10, adfuri 0.
		assertEquals(asList("nend", "iMobile", "adMob", "adfuri"), asList(ads.adOrder));
		assertEquals("p.two", AdInfo.find(d.game.houseAds, "h2").packageName);
		second();
		AdBanner b = (AdBanner) ads.banners.get(0);
		assertTrue(b.adView instanceof NendAdView && b.adLoaded && ads.hasBanner());
		// nend fills first, so AdMob is never asked.
		assertEquals(0, AdView.loads.size());
		// parsing stops at a value that is no number; the pairs before it stay
		ads.loadConfig("nend~5~adMob~x~used~0");
		// nend is replaced, while adMob and used keep their earlier 10 and 1.
		assertEquals(asList(5, 10, 1), asList(ads.getValue("nend"), ads.getValue("adMob"), ads.getValue("used")));
		assertNull(new ConfigTokenizer(null).next("~"));
		ConfigTokenizer ct = new ConfigTokenizer("a~1");
		// After "1" the position is 4, past the length 3, so the third call gives null.
		assertEquals(asList("a", "1", null), asList(ct.next("~"), ct.next("~"), ct.next("~")));
	}

	@Test
	public void withEveryNetworkFailingTheHouseBannerShowsTheServedImageAndExpires() throws Exception {
		Device d = Device.start();
		// Set after start so that only the banner's timing takes the test mode.
		AdConfig.testMode = true;
		AdController ads = d.game.adManager;
		d.introDone();
		assertTrue(d.waitFor(() -> d.game.houseAds.size() == 1, 5000));
		second();
		AdBanner b = (AdBanner) ads.banners.get(0);
		assertTrue(d.waitFor(() -> b.bannerView != null, 10000));
		// Each network is asked once before the house banner is used.
		assertEquals(asList("YOUR_BANNER_AD_UNIT_ID"), AdView.loads);
		assertEquals(asList("YOUR_NEND_SPOT_KEY"), NendAdView.loads);
		assertEquals(1, count("banners.example/php/newApp/adBannerImage/house1_e.gif"));
		// The house image is cached under its id and is the banner's only view.
		assertTrue(ads.gifCache.get("house1") != null && b.getChildAt(0) == b.bannerView);
		b.bannerView.performClick();
		Intent i = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.house1", i.getAction() + " " + i.getData());
		// expires after 3 s in test mode; the PR image shows for a moment, then nothing
		assertTrue(d.waitFor(() -> b.hideRequested, 5000));
		second();
		assertTrue(b.bannerView == null && b.getChildAt(0) instanceof ImageView && b.timer != null);
		assertTrue(d.waitFor(() -> b.timer == null, 2000));
		second();
		assertEquals(0, b.getChildCount());
		// reload: the networks again, then the house banner from the cache
		ads.reloadBanners();
		second();
		assertTrue(b.bannerView != null && AdView.loads.size() == 2);
		// The reload takes the house image from the cache, so the image host still has one
		// request.
		assertEquals(1, count("banners.example"));
		ads.setBannerHidden(0, true);
		d.idle();
		assertEquals(View.GONE, b.getVisibility());
		ads.pauseBanners();
		assertEquals(0, b.getChildCount());
		ads.deleteBanner(0);
		// Hiding and deleting are posted to the UI thread, so the looper must run first.
		d.idle();
		assertNull(b.getParent());
		assertFalse(ads.banners.containsKey(0));
	}

	@Test
	public void aFailedDownloadUnblocksTheFetchAndRetriesAfter100s() throws Exception {
		// The first ad data fetch gets a 500 and counts as failed.
		AdServer.status = 500;
		Device d = Device.start();
		AdController ads = d.game.adManager;
		d.introDone();
		assertTrue(d.waitFor(() -> count("adData.php") == 1 && !ads.cutinRequested, 5000));
		AdServer.status = 200;
		// After 100 s the retry timer fetches again, and this time it succeeds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertTrue(d.waitFor(() -> d.game.houseAds.size() == 1, 5000));
		assertEquals(2, count("adData.php"));
		assertFalse(ads.cutinRequested);
	}

	@Test
	public void platformInfoFetchKeepsTheAnswerAndSendPosts() throws Exception {
		Device d = Device.start();
		assertTrue(d.waitFor(() -> d.game.hasAnalytics, 5000));
		d.controller.pause().stop().restart();
		// The restart posts a form-encoded body of key=value pairs joined by &.
		assertTrue(d.waitFor(() -> count("POST http://ads.example/platform.php local=en&platform=android&os=35") > 0, 5000));
	}
}
