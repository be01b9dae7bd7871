/*
 * Stand-in for the maru icon ad loader: records what it is asked ("new <code>", "add",
 * "startLoading", "stopLoading", "refresh") in calls. It has no ads to give, so the icon views stay
 * empty.
 */
package jp.maru.mrd;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IconLoader {
	public static final List<String> calls = new ArrayList<String>();

	public IconLoader(String mediaCode, Context context) {
		calls.add("new " + mediaCode);
	}

	public void addIconView(ViewGroup view) {
		calls.add("add");
	}

	public void startLoading() {
		calls.add("startLoading");
	}

	public void stopLoading() {
		calls.add("stopLoading");
	}

	public void refresh() {
		calls.add("refresh");
	}
}
