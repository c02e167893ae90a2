/*
 * Stand-in for the Nend ad SDK's listener of an ad view.
 */
package net.nend.android;

public interface NendAdListener
{
	void onClick(NendAdView view);

	void onDismissScreen(NendAdView view);

	void onFailedToReceiveAd(NendAdView view);

	void onReceiveAd(NendAdView view);
}
