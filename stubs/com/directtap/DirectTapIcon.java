/*
 * Stand-in for a DirectTap icon view: an empty view (no ads to give) that records its release in
 * DirectTap.calls.
 */
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapIcon extends View {
	public DirectTapIcon(Context context) {
		super(context);
	}

	public void release() {
		DirectTap.calls.add("releaseIcon");
	}
}
