/*
 * Stand-in for the GameFeat ad SDK's controller: once started, it shows the next icon ad in its
 * views and again every refresh interval (seconds) on the main looper, until stopped.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

import java.util.ArrayList;
import java.util.List;

public class GameFeatAppController
{
	public final List<GameFeatIconView> views = new ArrayList<GameFeatIconView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int refreshInterval;
	private int shown = 0;
	private final Runnable next = new Runnable()
	{
		public void run()
		{
			shown++;
			for (GameFeatIconView view : views) view.setText("AD " + shown);
			handler.postDelayed(this, refreshInterval * 1000L);
		}
	};

	public void activateGF(Context context, boolean a, boolean b, boolean c)
	{
	}

	public void init(Context context)
	{
	}

	public void setRefreshInterval(int seconds)
	{
		refreshInterval = seconds;
	}

	public void startIconAd()
	{
		handler.removeCallbacks(next);
		handler.post(next);
	}

	public void stopIconAd()
	{
		handler.removeCallbacks(next);
	}
}
