/*
 * Stand-in for the i-mobile ad SDK's full-screen spots. start readies an ad for a registered spot
 * and tells the spot's listener on the main looper. showAd shows a ready ad in a dialog, or tells
 * the listener that none is ready; the dialog's Close button and its cancel are the user's acts,
 * and the next ad is readied once the dialog is gone.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd
{
	private static final Set<String> registered = new HashSet<String>();
	private static final Set<String> ready = new HashSet<String>();
	private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId)
	{
		registered.add(spotId);
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener)
	{
		listeners.put(spotId, listener);
	}

	public static void start(final String spotId)
	{
		if (!registered.contains(spotId)) return;
		handler.post(new Runnable()
		{
			public void run()
			{
				ready.add(spotId);
				if (listeners.containsKey(spotId)) listeners.get(spotId).onAdReadyCompleted();
			}
		});
	}

	public static void showAd(Activity activity, final String spotId)
	{
		final ImobileSdkAdListener listener = listeners.get(spotId);
		if (!ready.remove(spotId))
		{
			if (listener != null) listener.onFailed(FailNotificationReason.AD_NOT_READY);
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("AD")
			.setNegativeButton("Close", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					listeners.get(spotId).onAdCloseCompleted();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					listeners.get(spotId).onDismissAdScreen();
				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				public void onDismiss(DialogInterface dialog)
				{
					start(spotId);
				}
			})
			.show();
		if (listener != null) listener.onAdShowCompleted();
	}
}
