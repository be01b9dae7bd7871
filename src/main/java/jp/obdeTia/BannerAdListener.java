/*
 * Turns load, failure, open and close callbacks from two ad SDK listener interfaces into state on
 * the owning AdBanner. Both SDKs' load callbacks end in markLoaded, and both failure callbacks end
 * in onAdFailed. setLabel returns the listener so it can be chained after construction.
 */
package jp.obdeTia;

import com.google.android.gms.ads.AdListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

class BannerAdListener extends AdListener implements NendAdListener {

	String label;

	AdBanner owner;

	BannerAdListener(AdBanner owner) {
		this.owner = owner;
	}

	BannerAdListener setLabel(String label) {
		this.label = label;
		return this;
	}

	public void onAdClosed() {
		this.owner.adOpened = false;
	}

	public void onAdFailedToLoad(int errorCode) {
		onAdFailed("ErrorCode " + errorCode);
	}

	/**
	 * This is the shared failure path. The Google callback passes its numeric error code and the
	 * nend callback passes an empty reason. Each failure adds one to the banner's failCount before
	 * the next ad is requested.
	 */
	void onAdFailed(String error) {
		AdLog.log("fail Ad " + error  + " " + label);
		owner.failCount++;
		owner.requestNextAd();
	}

	public void onAdLeftApplication() {
	}

	void markLoaded() {
		AdLog.log("onReceive " + " " + label);
		owner.adLoaded = true;
	}

	public void onAdLoaded() {
		markLoaded();
	}

	public void onAdOpened() {
		owner.adOpened = true;
	}

	@Override
	public void onReceiveAd(NendAdView adView) {
		markLoaded();
	}

	@Override
	public void onFailedToReceiveAd(NendAdView adView) {
		onAdFailed("");
	}

	@Override
	public void onClick(NendAdView adView) {
		// 何もしない
	}

	@Override
	public void onDismissScreen(NendAdView adView) {
		// 何もしない
	}

}
