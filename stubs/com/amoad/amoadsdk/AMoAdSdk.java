/*
 * Stand-in for the AMoAd SDK: records what it is asked ("sendUUID", "showWall") in calls. It has
 * no ads to give, so the wall shows nothing.
 */
package com.amoad.amoadsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AMoAdSdk {
	public static final List<String> calls = new ArrayList<String>();

	public static void sendUUID(Activity activity) {
		calls.add("sendUUID");
	}

	public static void showWall(Activity activity) {
		calls.add("showWall");
	}
}
