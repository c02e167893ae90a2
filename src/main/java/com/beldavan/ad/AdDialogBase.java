package com.beldavan.ad;

import android.app.Dialog;
import android.view.View;

import com.unity3d.player.UnityPlayer;

/**
 * An ad that is shown in a dialog over the game's activity from the time it is loaded until the
 * game closes it.
 */
public abstract class AdDialogBase extends AdBase
{
	private Dialog dialog = null;

	/** Makes the ad's view, or returns null when it can't. */
	protected abstract View loadCustom(String ... param);

	/** A null view from loadCustom sends OnLoadFailure and shows no dialog. */
	public void load(final String gameObject, final String ... param)
	{
		setGameObject(gameObject);
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				View view = loadCustom(param);
				if (view == null)
				{
					onLoadFailure();
					return;
				}
				dialog = new Dialog(UnityPlayer.currentActivity);
				dialog.setContentView(view);
				dialog.show();
			}
		});
	}

	public void close()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (dialog != null) dialog.dismiss();
				dialog = null;
			}
		});
	}
}
