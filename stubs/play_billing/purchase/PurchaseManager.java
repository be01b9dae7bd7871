/*
 * Stand-in for the in-app billing library's purchase manager: holds the products the app sets up
 * and answers unpaid. Every entry of purchased stays false; only a test's own call to
 * setPurchased marks one as paid (nothing in the app calls it).
 */
package play_billing.purchase;

import jp.obdeTia.GameManager;

public class PurchaseManager extends BillingHelper {
	/** Licence public key; "-1" in billing test mode. */
	public String publicKey;
	public int itemCount;
	public int maxItems;
	public String[] productIds;
	public int[] productValues;
	/** Paid flag per product. */
	public boolean[] purchased;

	public PurchaseManager(GameManager game) {
	}

	/** For tests only: records item as paid. */
	public void setPurchased(int item) {
		purchased[item] = true;
	}
}
