/*
 * Stand-in for the i-mobile ad SDK's failure reasons: the ones its stand-in gives.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason
{
	AD_NOT_READY
}
