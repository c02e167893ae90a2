/*
 * Converts between pixels and dp using the context's display density.
 */
package jp.co.cyberagent.adtech.lib;

import android.content.Context;

public class WindowEX
{
	public static float getDP(Context context, float px)
	{
	    // At density 2.0, 100 px gives 50 dp.
	    return px / context.getResources().getDisplayMetrics().density;
	}
	
	public static float getPX(Context context, float dp)
	{
	    return context.getResources().getDisplayMetrics().density * dp;
	}
}
