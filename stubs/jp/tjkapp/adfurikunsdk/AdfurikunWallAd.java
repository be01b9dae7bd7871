/*
 * Stand-in for the adfurikun wall SDK: records what it is asked ("setting <id>", "finalize",
 * "show <id>") in calls. It has no ads to give, so the wall shows nothing.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunWallAd {
	public static final List<String> calls = new ArrayList<String>();

	public static void initializeWallAdSetting(Activity activity, String id) {
		calls.add("setting " + id);
	}

	public static void adfurikunWallAdFinalizeAll() {
		calls.add("finalize");
	}

	public static void showWallAd(Activity activity, String id) {
		calls.add("show " + id);
	}
}
