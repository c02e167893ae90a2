/*
 * Reports the physical display size to Unity as text, and sets system UI visibility flags on the
 * activity's decor view. The size lookup picks its method by API level. The flag change is posted
 * to the UI thread, with numbered log lines tracing each step.
 */
package com.beldavan.utility;

import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class Screen {
	/**
	 * For example, (1080, 1920) gives "1080_1920"; null gives "".
	 */
	public static String PointToString(Point p) {
		return p == null ? "" : "" + p.x + "_" + p.y;
	}
	/**
	 * Returns "" when there is no activity, below API 13, or when the reflective lookup fails.
	 * From API 17, getRealSize reports the full display without subtracting the system bars.
	 */
	public static String getFullScreenSize() {
		if (UnityPlayer.currentActivity == null) {
			return "";
		}
		Display display = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay();
		Point result = new Point(0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Android 4.2
			display.getRealSize(result);
			return PointToString(result);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Between API 13 and 16, the raw size is read through the Display methods getRawWidth
			// and getRawHeight, found by reflection.
			try {
				Method getRawHeight = Display.class.getMethod("getRawHeight");
				Method getRawWidth = Display.class.getMethod("getRawWidth");
				result.set(
					(Integer) getRawWidth.invoke(display),
					(Integer) getRawHeight.invoke(display)
				);
				return PointToString(result);
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		else {
			return "";
		}
	}
	/**
	 * The visibility value is passed unchanged as a View system UI flag bitmask. The log lines
	 * numbered 1 to 5 show how far the call got.
	 */
	public static void setSystemUiVisibility(final int visibility) {
		Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility.visibility : " + visibility);
		Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility : 1");
		if (UnityPlayer.currentActivity != null)
		{
			Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility : 2");
			try
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						Window window = UnityPlayer.currentActivity.getWindow();
						Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility : 3");
						View view = window.getDecorView();
						Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility : 4");
						view.setSystemUiVisibility(visibility);
						Log.i("com.beldavan.utility.Screen.setSystemUiVisibility", "com.beldavan.utility.Screen.setSystemUiVisibility : 5");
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
