/*
 * Stand-in for the adfurikun interstitial SDK: records what it is asked ("setting <id> <end
 * button>", "finalize", "show <index>") in calls. An ad is loaded only when a test sets fill; a show
 * shows only a loaded one and keeps its listener, so a test can press the ad's buttons.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
	/** Set by a test: every setting has an ad loaded. */
	public static boolean fill = false;
	public static final List<String> calls = new ArrayList<String>();
	/** The listener of the last ad shown. */
	public static IntersAdListener listener;

	public static void addIntersAdSetting(Activity activity, String id, String category, int frequency, int limit, String button, String endButton) {
		calls.add("setting " + id + " " + endButton);
	}

	public static void adfurikunIntersAdFinalizeAll() {
		calls.add("finalize");
	}

	public static boolean isLoadFinished(int index) {
		return fill;
	}

	public static void showIntersAd(Activity activity, int index, IntersAdListener l) {
		calls.add("show " + index);
		if (isLoadFinished(index)) {
			listener = l;
		}
	}
}
