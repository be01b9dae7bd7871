/*
 * Stand-in for the in-app billing library's helper: the part the activity's lifecycle drives.
 * It records each lifecycle call ("start", "stop", "destroy") so a test can see them run through it.
 * No billing service is reached.
 */
package play_billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
	/** Lifecycle calls received, in order. */
	public final List<String> calls = new ArrayList<String>();

	/** Called from the activity's onStart. */
	public void onStart() {
		calls.add("start");
	}

	/** Called from the activity's onStop. */
	public void onStop() {
		calls.add("stop");
	}

	/** Called from the activity's onDestroy. */
	public void onDestroy() {
		calls.add("destroy");
	}
}
