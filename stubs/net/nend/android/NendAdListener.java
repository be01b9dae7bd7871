/*
 * Stand-in for the nend banner listener: a received, b failed to receive, c clicked, d dismissed.
 */
package net.nend.android;

public interface NendAdListener {
	void a(NendAdView view);

	void b(NendAdView view);

	void c(NendAdView view);

	void d(NendAdView view);
}
