/*
 * Sets up a GameFeat icon ad. loadCustom creates and activates a GameFeatAppController on the
 * current activity, sets its refresh interval, and attaches it to a new GameFeatIconView.
 * showCustom starts the icon ads, and closeCustom stops them and detaches the view. The controller
 * field links the calls, so showCustom returns false before a load.
 */
package com.beldavan.ad;

import android.view.Gravity;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

public class GameFeatIcon extends AdIconBase
{
	private GameFeatIconView			view			= null;
	private GameFeatAppController		gfAppController	= null;
	public GameFeatIcon()
	{
		super();
	}

	@Override
	protected boolean closeCustom()
	{
		boolean ret = true;
		
		if( null != gfAppController )
		{
			gfAppController.stopIconAd();
			gfAppController = null;
		}
		
		if (view != null)
		{
			AdUtility.removeView(view);
			view = null;
		}
		
		return ret;
	}

	@Override
	protected View loadCustom(int x1, int y1, int x2, int y2, String ... param)
	{
		if(UnityPlayer.currentActivity == null) return null;
		if (param == null || param.length <= 0) return null;
		// Defaults to 60. param[1] overrides it only when it parses to a positive integer, so "30"
		// gives 30, while "0", "-5" or "abc" keep 60.
		int reloadInterval = 60;
		if(param!=null && param.length > 1 && param[1]!=null && param[1].length() > 0){
			try{
				int r = Integer.parseInt(param[1]);
				if(r > 0) reloadInterval = r;
			}catch(Exception e){}
		}
		gfAppController = new GameFeatAppController();
		gfAppController.activateGF(UnityPlayer.currentActivity, false, true, false);
		gfAppController.init(UnityPlayer.currentActivity);
		gfAppController.setRefreshInterval(reloadInterval);
		
		view = new GameFeatIconView(UnityPlayer.currentActivity);
		
		view.setGravity(Gravity.CENTER);
		view.addLoader( gfAppController );
		return view;
	}
	
	@Override
	protected boolean showCustom()
	{
		if( null == gfAppController ) return false;
		
		gfAppController.startIconAd();
		
		return true;
	}
}
