/*
 * Stand-in for the InMobi ad SDK's entry point, which starts the SDK with the app's key.
 */
package com.inmobi.commons;

import android.app.Activity;

public class InMobi
{
	public static void initialize(Activity activity, String key)
	{
	}
}
