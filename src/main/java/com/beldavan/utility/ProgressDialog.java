/*
 * Keeps at most one platform progress dialog in a static field shared by all instances. show
 * replaces any dialog already open, and close dismisses it; both run on the UI thread so they
 * reach the field in the order they were posted.
 */
package com.beldavan.utility;

import com.unity3d.player.UnityPlayer;

public class ProgressDialog
{
	/**
	 * Static, so close on any instance dismisses a dialog opened through another.
	 */
	private static android.app.ProgressDialog progressDialog = null;
	
	/**
	 * A no-op when nothing is open; clearing the field lets the next show start fresh.
	 */
	private void delete()
	{
		if (progressDialog != null)
		{
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	public void close()
	{
		if (UnityPlayer.currentActivity != null)
		{
			try
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						delete();
					}
				});
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
	public void show(final int icon, final String title, final String text)
	{
		if (UnityPlayer.currentActivity != null)
		{
			try
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (progressDialog != null) delete();
						
						progressDialog = new android.app.ProgressDialog(UnityPlayer.currentActivity);
						// Not cancelable, so the dialog stays until close or another show replaces
						// it.
						progressDialog.setCancelable(false);
						if (icon > 0) progressDialog.setIcon(icon);
						if (title != null && title.length() > 0) progressDialog.setTitle(title);
						if (text != null && text.length() > 0) progressDialog.setMessage(text);
						progressDialog.show();
					}
				});
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
