/*
 * Robolectric tests of analytics events and of the billing lifecycle. Events must reach the
 * tracker with category, action, label, value and screen, while an empty id sends nothing. The
 * purchase manager must be started, stopped and destroyed with the activity, and it starts with 16
 * unpaid products.
 */
package jp.obdeTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import play_billing.purchase.PurchaseManager;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBillingTest {
	@Test
	public void sendEventReachesTheTrackerAndAnEmptyIdSendsNothing() throws Exception {
		Device d = Device.start();
		GameManager.sendEvent(d.activity, "UA-test", "cat", "act", "lab", 3);
		// Asking with another id still returns the one tracker the event went to.
		Tracker t = GameManager.getTracker(d.activity, "UA-other");
		int n = t.hits.size();
		Map<String, String> hit = t.hits.get(n - 1);
		assertEquals("cat/act/lab/3/MAIN", hit.get("category") + "/" + hit.get("action") + "/" + hit.get("label")
				+ "/" + hit.get("value") + "/" + hit.get("screen"));
		GameManager.sendEvent(d.activity, "", "cat", "act", "lab", 3);
		GameManager.sendEvent(d.activity, "", "cat", "act", "lab");
		GameManager.sendEvent(d.activity, "", "cat", "act");
		// None of the three overloads sends a hit when the id is empty.
		assertEquals(n, t.hits.size());
		// one tracker per process, whatever id later calls pass
		assertEquals(1, GoogleAnalytics.getInstance(d.activity).trackers.size());
	}

	@Test
	public void startStopDestroyRunThroughPurchaseManagerWithNothingPaid() throws Exception {
		Device d = Device.start();
		PurchaseManager pm = (PurchaseManager) d.game.billing;
		assertEquals(Arrays.asList("start"), pm.calls);
		// The lifecycle calls reach the purchase manager in order.
		d.controller.pause().stop().destroy();
		assertEquals(Arrays.asList("start", "stop", "destroy"), pm.calls);
		assertEquals(16, pm.purchased.length);
		for (boolean paid : pm.purchased) {
			assertFalse(paid);
		}
	}
}
