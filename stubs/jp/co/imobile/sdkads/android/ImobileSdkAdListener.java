/*
 * Stand-in for the i-mobile ad SDK's listener of a full-screen spot.
 */
package jp.co.imobile.sdkads.android;

public interface ImobileSdkAdListener
{
	void onAdReadyCompleted();

	void onAdCliclkCompleted();

	void onAdShowCompleted();

	void onDismissAdScreen();

	void onAdCloseCompleted();

	void onFailed(FailNotificationReason reason);
}
