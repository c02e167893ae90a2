/*
 * Stand-in for the Nend ad SDK's interstitial. loadAd answers the listener on the main looper: a
 * spot id above 0 loads an ad, any other fails the request. showAd shows the loaded ad in a dialog
 * whose two buttons are the user's clicks.
 */
package net.nend.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class NendAdInterstitial
{
	public enum NendAdInterstitialStatusCode { SUCCESS, INVALID_RESPONSE_TYPE, FAILED_AD_REQUEST, FAILED_AD_INCOMPLETE, FAILED_AD_DOWNLOAD }

	public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE, AD_REQUEST_INCOMPLETE, AD_DOWNLOAD_INCOMPLETE, AD_FREQUENCY_NOT_RECHABLE, AD_SHOW_ALREADY }

	public enum NendAdInterstitialClickType { DOWNLOAD, CLOSE }

	public interface OnCompletionListener
	{
		void onCompletion(NendAdInterstitialStatusCode code);
	}

	public interface OnClickListener
	{
		void onClick(NendAdInterstitialClickType clickType);
	}

	private static OnCompletionListener listener;
	private static boolean loaded = false;
	private static AlertDialog shown = null;

	/**
	 * This stub ignores the context and the api key and makes no request. Any spot id above 0
	 * loads, unlike the Nend SDK, which fetches its ad from its server.
	 */
	public static void loadAd(Context context, String apiKey, final int spotId)
	{
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				loaded = spotId > 0;
				if (listener != null) listener.onCompletion(loaded ? NendAdInterstitialStatusCode.SUCCESS : NendAdInterstitialStatusCode.FAILED_AD_REQUEST);
			}
		});
	}

	public static void setListener(OnCompletionListener completionListener)
	{
		listener = completionListener;
	}

	public static NendAdInterstitialShowResult showAd(Activity activity, final OnClickListener clickListener)
	{
		if (shown != null && shown.isShowing()) return NendAdInterstitialShowResult.AD_SHOW_ALREADY;
		if (!loaded) return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
		shown = new AlertDialog.Builder(activity).setMessage("AD")
			.setPositiveButton("Download", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					clickListener.onClick(NendAdInterstitialClickType.DOWNLOAD);
				}
			})
			.setNegativeButton("Close", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					clickListener.onClick(NendAdInterstitialClickType.CLOSE);
				}
			})
			.show();
		return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
	}
}
