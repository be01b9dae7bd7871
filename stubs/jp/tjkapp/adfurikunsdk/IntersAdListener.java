/*
 * Stand-in for the adfurikun interstitial SDK's listener: told when the user closes the ad or presses
 * its end-the-app button.
 */
package jp.tjkapp.adfurikunsdk;

public interface IntersAdListener {
	void onClose(int index);

	void onEndApp(int index);
}
