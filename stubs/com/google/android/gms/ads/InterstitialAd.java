/*
 * Stand-in for a Google Mobile Ads interstitial: records what it is asked ("unit <id>", "load",
 * "show") in calls. A load gets nothing unless a test sets fill; show shows only a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
	/** Set by a test: loads are filled. */
	public static boolean fill = false;
	public static final List<String> calls = new ArrayList<String>();
	boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		calls.add("unit " + id);
	}

	public void loadAd(AdRequest request) {
		calls.add("load");
		loaded = fill;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		calls.add("show");
		loaded = false;
	}
}
