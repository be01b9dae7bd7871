/*
 * Stand-in for a Google Analytics tracker: keeps its property id and screen name and records each
 * hit it is sent (with the screen name current at the time) in a list a test can read.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String propertyId;
	public String screenName;
	/** Hits sent, in order. */
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("screen", screenName);
		hits.add(hit);
	}
}
