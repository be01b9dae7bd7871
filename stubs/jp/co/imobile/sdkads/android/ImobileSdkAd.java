/*
 * Stand-in for the i-mobile SDK: records what it is asked ("register <spot>", "start <spot>",
 * "startAll", "stopAll", "destroy", "show <spot>") in calls. A show gets nothing, reported to the
 * spot's listener as onFailed, unless a test sets fill; a filled inline show puts a view in its
 * parent, a filled full-screen ad stays up until the test closes it through listeners.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImobileSdkAd {
	/** Set by a test: shows are filled. */
	public static boolean fill = false;
	public static final List<String> calls = new ArrayList<String>();
	public static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		calls.add("register " + spotId);
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		calls.add("register " + spotId);
	}

	public static void start(String spotId) {
		calls.add("start " + spotId);
	}

	public static void startAll() {
		calls.add("startAll");
	}

	public static void stopAll() {
		calls.add("stopAll");
	}

	public static void activityDestory() {
		calls.add("destroy");
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	public static void showAd(Activity activity, String spotId) {
		calls.add("show " + spotId);
		if (!fill && listeners.get(spotId) != null) {
			listeners.get(spotId).onFailed();
		}
	}

	public static void showAd(Activity activity, String spotId, ViewGroup parent) {
		showAd(activity, spotId);
		if (fill) {
			parent.addView(new View(activity));
		}
	}
}
