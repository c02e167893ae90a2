/*
 * Stand-in for the fluct (Zucks) ad SDK's interstitial. showIntersitialAd answers the callback on
 * the main looper: for a numeric media id it shows the ad in a dialog and reports 0 (shown), and
 * its Close button, the user's act, reports 2 (closed); any other media id has no ad and reports
 * -1 (error).
 */
package jp.co.voyagegroup.android.fluct.jar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class FluctInterstitial
{
	public interface FluctInterstitialCallback
	{
		void onReceiveAdInfo(int adInfo);
	}

	private final Activity activity;
	private final String mediaId;
	private FluctInterstitialCallback callback;

	public FluctInterstitial(Activity activity, String mediaId)
	{
		this.activity = activity;
		this.mediaId = mediaId;
	}

	public void setFluctInterstitialCallback(FluctInterstitialCallback callback)
	{
		this.callback = callback;
	}

	public void showIntersitialAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (!mediaId.matches("[0-9]+"))
				{
					callback.onReceiveAdInfo(-1);
					return;
				}
				new AlertDialog.Builder(activity).setMessage("AD")
					.setNegativeButton("Close", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							callback.onReceiveAdInfo(2);
						}
					})
					.show();
				callback.onReceiveAdInfo(0);
			}
		});
	}
}
