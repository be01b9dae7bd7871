/*
 * Stand-in for the i-mobile SDK's ad listener: told when a shown ad is closed or gets nothing.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public void onClosed() {
	}

	public void onFailed() {
	}
}
