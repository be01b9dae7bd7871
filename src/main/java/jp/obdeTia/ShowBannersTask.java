/*
 * Runnable that walks the controller's banner map and hides each banner.
 */
package jp.obdeTia;

import java.util.Collection;

/**
 * Takes the house banners off the screen.
 */
class ShowBannersTask implements Runnable {
	final AdController owner;

	ShowBannersTask(AdController controller) {
		owner = controller;
	}

	public void run() {
		for (AdBanner b : (Collection<AdBanner>) owner.banners.values()) {
			// Banners without a bannerView are left alone.
			if (b.bannerView != null) {
				b.hide();
			}
		}
	}
}
