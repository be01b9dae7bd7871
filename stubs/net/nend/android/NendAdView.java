/*
 * Stand-in for the nend banner view: records each load (its spot id) and answers it as a network
 * with nothing to give (onFailedToReceiveAd) unless a test has set fill, then onReceiveAd. The
 * answer comes later on the main thread, as the network's would.
 */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NendAdView extends View {
	public static boolean fill = false;
	public static final List<String> loads = new CopyOnWriteArrayList<String>();
	final String spotId;
	final String apiKey;
	NendAdListener listener;

	public NendAdView(Context context, String spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loads.add(spotId);
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (filled) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(this);
			}
		});
	}
}
