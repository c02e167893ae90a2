/*
 * Stand-in for the Aster icon ad SDK's loader: while it is loading, the cells added to it show an
 * ad, posted to the main looper as a load from the network would be.
 */
package jp.maru.mrd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T>
{
	final List<IconCell> cells = new ArrayList<IconCell>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable fill = new Runnable()
	{
		public void run()
		{
			for (IconCell cell : cells) cell.setText("AD");
		}
	};

	public IconLoader(String key, Context context)
	{
	}

	public void startLoading()
	{
		handler.post(fill);
	}

	public void stopLoading()
	{
		handler.removeCallbacks(fill);
	}
}
