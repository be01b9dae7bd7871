package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;

import net.nend.android.NendAdView;

/**
 * One banner place on the screen. It asks the networks in controller.adOrder in turn (failCount
 * counts the ones that failed), then shows a house banner, then, with nothing left, the PR image
 * for a moment. Flags set from other threads act in the check that runs every second on the UI
 * thread.
 */
public class AdBanner extends LinearLayout implements Runnable {
	AdController controller;
	GameManager host;
	AdConfig config;
	View adView = null;
	BannerView bannerView = null;
	boolean adLoaded = false;
	boolean adOpened = false;
	int failCount = 0;
	boolean loadFailed = false;
	boolean shown = false;
	boolean hidden;
	boolean hideRequested = false;
	boolean destroyed = false;
	String adMadeName;
	int bannerHeight = 50;
	Timer timer = null;
	float scale;
	int gravity;
	long showTime = 0;
	final Handler handler = new Handler(Looper.getMainLooper());

	AdBanner(AdController controller, float scale, boolean hidden, boolean bottom) {
		this(controller, scale, hidden, (bottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
	}

	AdBanner(AdController controller, float scale, boolean hidden, int gravity) {
		super(controller.host.activity);
		this.controller = controller;
		host = controller.host;
		config = controller.adConfig;
		this.scale = scale;
		this.hidden = hidden;
		this.gravity = gravity;
		new BannerVisibilityTask(controller, this).run();
		handler.post(this);
	}

	int width() {
		return 320;
	}

	/**
	 * The check, every second on the UI thread.
	 */
	public void run() {
		if (destroyed) {
			hide();
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			return;
		}
		if (getParent() == null) {
			host.rootLayout.addView(this);
		}
		if (showTime != 0 && SystemClock.uptimeMillis() >= showTime) {
			showTime = 0;
			show();
			refresh();
		}
		if (hideRequested) {
			hideRequested = false;
			host.activity.runOnUiThread(new DestroyTask(this));
		}
		if (loadFailed) {
			loadFailed = false;
			requestNextAd();
		}
		handler.postDelayed(this, 1000);
	}

	/**
	 * On the UI thread: asks the next network, or shows the house banner or the PR image.
	 */
	void requestNextAd() {
		hide();
		if (!controller.canShowAd()) {
			return;
		}
		String[] order = controller.adOrder;
		// A network without a banner view here counts as failed.
		for (; failCount < order.length; failCount++) {
			String name = order[failCount];
			if (controller.getValue(name) == 0) {
				continue;
			}
			AdLog.log("requestAd", name);
			BannerAdListener listener = new BannerAdListener(this).setLabel(name);
			if (name.equals("adMob")) {
				AdView av = new AdView(host.activity);
				av.setAdUnitId(config.bannerUnitId);
				av.setAdListener(listener);
				adView = av;
				addView(av, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				av.loadAd(new AdRequest.Builder().build());
				return;
			} else if (name.equals("nend")) {
				NendAdView nv = new NendAdView(host.activity, config.nendSpotId, config.nendId);
				nv.setListener(listener);
				adView = nv;
				addView(nv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				nv.loadAd();
				return;
			}
		}
		if (failCount == order.length && controller.jishaAdLevel > 0 && host.houseAds.size() > 0) {
			failCount++;
			AdInfo info = (AdInfo) host.houseAds.get(host.storage.roll(host.houseAds.size()));
			adMadeName = info.name;
			Movie movie = (Movie) controller.gifCache.get(info.name);
			if (movie != null) {
				setupView(null, movie, info.name);
			} else {
				new BannerGifLoader(this, info.name, info.name).execute();
			}
		} else if (timer == null) {
			timer = new Timer(true);
			host.activity.runOnUiThread(new PrIconShowTask(this));
		}
	}

	void setupView(Drawable icon, Movie movie, String name) {
		host.activity.runOnUiThread(new BannerSetupTask(this, name, icon, movie));
	}

	/**
	 * Starts over from the first network at the next check.
	 */
	void refresh() {
		failCount = 0;
		loadFailed = true;
	}

	void show() {
		hidden = false;
		host.activity.runOnUiThread(new BannerVisibilityTask(controller, this));
	}

	/**
	 * On the UI thread: takes the ad off the banner.
	 */
	void hide() {
		removeAllViews();
		adView = null;
		bannerView = null;
		shown = false;
	}

	void showAfter(int seconds) {
		showTime = SystemClock.uptimeMillis() + seconds * 1000;
	}

	/**
	 * The banner leaves the screen at the next check, which then stops.
	 */
	void destroy() {
		destroyed = true;
		handler.removeCallbacks(this);
		handler.post(this);
	}

	void setScale(float scale) {
		this.scale = scale;
		host.activity.runOnUiThread(new BannerVisibilityTask(controller, this));
	}

	/**
	 * Where the banner sits on the screen.
	 */
	@Override
	public void setGravity(int gravity) {
		this.gravity = gravity;
		host.activity.runOnUiThread(new BannerVisibilityTask(controller, this));
	}
}
