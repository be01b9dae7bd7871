/*
 * Stand-in for Google Analytics' entry point: one per process; it makes the trackers the app asks
 * for and keeps them so a test can see how many were made. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	/** Trackers made, in order. */
	public final List<Tracker> trackers = new ArrayList<Tracker>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker newTracker(String propertyId) {
		Tracker t = new Tracker(propertyId);
		trackers.add(t);
		return t;
	}
}
