/*
 * Stand-in for the DirectTap SDK: records what it is asked ("start <id> <orientation> <test>",
 * "showFullScreen") in calls. It has no ads to give, so the full-screen ad shows nothing.
 */
package com.directtap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DirectTap {
	public static final List<String> calls = new ArrayList<String>();

	public static void showFullScreen(Activity activity) {
		calls.add("showFullScreen");
	}

	public static class Starter {
		final String id;
		int orientation;
		boolean testMode;

		public Starter(Activity activity, String id) {
			this.id = id;
		}

		public Starter setFullScreenOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Starter setTestMode(boolean testMode) {
			this.testMode = testMode;
			return this;
		}

		public void start() {
			calls.add("start " + id + " " + orientation + " " + testMode);
		}
	}
}
