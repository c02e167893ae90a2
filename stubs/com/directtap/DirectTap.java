/*
 * Stand-in for the DirectTap ad SDK: a starter that starts the SDK with the app's key, and an icon
 * builder whose icon holds one ad of the size given in dp.
 */
package com.directtap;

import android.app.Activity;
import android.content.Context;

public class DirectTap
{
	static boolean started = false;

	public static class Starter
	{
		public Starter(Activity activity, String key)
		{
		}

		public void start()
		{
			started = true;
		}
	}

	public static class Icon
	{
		private final Context context;
		private int iconSize;
		private boolean loadOnCreate;

		public Icon(Context context)
		{
			this.context = context;
		}

		public void setIconSize(int dp)
		{
			iconSize = dp;
		}

		public void setLoadOnCreate(boolean loadOnCreate)
		{
			this.loadOnCreate = loadOnCreate;
		}

		public DirectTapIcon build()
		{
			DirectTapIcon icon = new DirectTapIcon(context);
			if (loadOnCreate && started) icon.load(iconSize);
			return icon;
		}
	}
}
