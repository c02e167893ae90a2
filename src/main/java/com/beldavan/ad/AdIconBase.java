package com.beldavan.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * An ad that the game places in a rectangle of its activity, in pixels: load, then show, then
 * close.
 */
public abstract class AdIconBase extends AdBase
{
	private View view = null;

	/** Makes the ad's view, or returns null when it can't. */
	protected abstract View loadCustom(int x1, int y1, int x2, int y2, String ... param);

	protected abstract boolean showCustom();

	protected abstract boolean closeCustom();

	/**
	 * Puts the view from loadCustom over the game's activity in the rectangle (x1, y1)-(x2, y2),
	 * corners in either order. A null view sends OnLoadFailure.
	 */
	public void load(final String gameObject, final int x1, final int y1, final int x2, final int y2, final String ... param)
	{
		setGameObject(gameObject);
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				View loaded = loadCustom(x1, y1, x2, y2, param);
				if (loaded == null)
				{
					onLoadFailure();
					return;
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.abs(x2 - x1), Math.abs(y2 - y1));
				params.leftMargin = Math.min(x1, x2);
				params.topMargin = Math.min(y1, y2);
				UnityPlayer.currentActivity.addContentView(loaded, params);
				view = loaded;
			}
		});
	}

	/** Sends OnShowSuccess when showCustom did, OnShowFailure when it did not. */
	public void show()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (showCustom()) onShowSuccess();
				else onShowFailure();
			}
		});
	}

	/** Sends OnCloseSuccess when closeCustom did, and takes the view off the activity. */
	public void close()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (closeCustom()) onCloseSuccess();
				AdUtility.removeView(view);
				view = null;
			}
		});
	}
}
