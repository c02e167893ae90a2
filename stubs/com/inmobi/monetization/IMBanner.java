/*
 * Stand-in for the InMobi ad SDK's banner: a plain text view that shows an ad once loadBanner has
 * fetched one, posted to the main looper.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class IMBanner extends TextView
{
	public static final int INMOBI_AD_UNIT_320X50 = 15;

	public IMBanner(Activity activity, String key, int adUnit)
	{
		super(activity);
	}

	public void loadBanner()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				setText("AD");
			}
		});
	}
}
