/*
 * Stand-in for the Google Mobile Ads banner view: records each load (its ad unit id) and answers it
 * as a network with nothing to give (onAdFailedToLoad) unless a test has set fill, then
 * onAdLoaded. The answer comes later on the main thread, as the network's would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdView extends View {
	public static boolean fill = false;
	public static final List<String> loads = new CopyOnWriteArrayList<String>();
	String adUnitId;
	AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loads.add(adUnitId);
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (filled) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(3);
			}
		});
	}
}
