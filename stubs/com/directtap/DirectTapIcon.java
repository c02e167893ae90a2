/*
 * Stand-in for the DirectTap ad SDK's icon view: a layout that holds one ad, iconSize dp square.
 */
package com.directtap;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DirectTapIcon extends LinearLayout
{
	DirectTapIcon(Context context)
	{
		super(context);
	}

	void load(int iconSize)
	{
		TextView ad = new TextView(getContext());
		ad.setText("AD");
		int px = Math.round(iconSize * getResources().getDisplayMetrics().density);
		addView(ad, new LayoutParams(px, px));
	}
}
