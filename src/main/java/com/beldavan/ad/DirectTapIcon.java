/*
 * Builds a DirectTap icon view sized from the requested rectangle, keeps it hidden until
 * showCustom makes it visible, and removes it in closeCustom. The first loadCustom call also
 * creates and starts the shared DirectTapManager.starter with the key from param[0]. Later calls
 * reuse that starter, so a different key passed later does not reach it.
 */
package com.beldavan.ad;

import android.view.Gravity;
import android.view.View;

import com.directtap.DirectTap;
import com.unity3d.player.UnityPlayer;

public class DirectTapIcon extends AdIconBase
{
	private com.directtap.DirectTapIcon view = null;
	private DirectTap.Icon icon = null;

	public DirectTapIcon()
	{
		super();
	}

	@Override
	protected boolean closeCustom()
	{
		if( null != view )
		{
			view.removeAllViews();
			AdUtility.removeView(view);
			view = null;
		}

		return true;
	}

	@Override
	protected View loadCustom(int x1, int y1, int x2, int y2, String... param)
	{
		if (param == null) return null;
		if (param.length < 1) return null;
		if (param[0] == null) return null;
		if (param[0].length() <= 0) return null;
        String API_KEY = param[0];
        
		if (UnityPlayer.currentActivity == null) return null;

		if( DirectTapManager.starter == null )
		{
			DirectTapManager.starter = new DirectTap.Starter( UnityPlayer.currentActivity , API_KEY );
			DirectTapManager.starter.start();
		}
		
		// アイコンの生成
		icon = new DirectTap.Icon( UnityPlayer.currentActivity );
		
        int w = x2-x1;
        int h = y2-y1;
        if( w < 0 ) w = -w;
        if( h < 0 ) h = -h;

        // The icon side is the larger of width and height, passed through
        // AdUtility.convertPixelsToDp and capped at 124. For example, (10,10)-(110,60) gives
        // max(100, 50) = 100 px before conversion.
        int s = w;
        if( s < h)s = h;
        s = (int) AdUtility.convertPixelsToDp( s , UnityPlayer.currentActivity);
        
        if( s > 124 ) s = 124;
        icon.setIconSize(s);
        icon.setLoadOnCreate(true);
		view = icon.build();
		// Starts INVISIBLE, so the icon only appears once showCustom runs.
		view.setVisibility(View.INVISIBLE);
		view.setGravity(Gravity.CENTER);

		return view;
	}
	
	@Override
	protected boolean showCustom()
	{
		boolean ret = false;
		
		if( null != view )
		{
			view.setVisibility(View.VISIBLE);
			ret = true;
		}
		
		return ret;
	}
}
