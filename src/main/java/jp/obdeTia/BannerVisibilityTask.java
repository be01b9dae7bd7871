package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Applies the banner's hidden flag, scale and gravity to its view on the UI thread.
 */
class BannerVisibilityTask implements Runnable {
	final AdController owner;
	final AdBanner banner;

	BannerVisibilityTask(AdController controller, AdBanner argBanner) {
		owner = controller;
		banner = argBanner;
	}

	public void run() {
		banner.setVisibility(banner.hidden ? View.GONE : View.VISIBLE);
		banner.setScaleX(banner.scale);
		banner.setScaleY(banner.scale);
		banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, banner.gravity));
	}
}
