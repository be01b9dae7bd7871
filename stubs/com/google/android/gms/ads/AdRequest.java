/*
 * Stand-in for a Google Mobile Ads request: keeps the test devices it was built with.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";
	public final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String id) {
			testDevices.add(id);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
