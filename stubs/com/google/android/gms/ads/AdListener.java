/*
 * Stand-in for the Google Mobile Ads listener: the base class the app's ad listeners extend. Every
 * callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
