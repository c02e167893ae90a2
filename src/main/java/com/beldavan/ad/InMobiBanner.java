/*
 * Creates an InMobi 320x50 banner. loadCustom initializes the InMobi SDK with the key in param[0],
 * builds a centered IMBanner and reports load start and success around that construction.
 * showCustom then requests the ad with loadBanner, and closeCustom only drops the reference.
 */
package com.beldavan.ad;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.unity3d.player.UnityPlayer;

public class InMobiBanner extends AdBannerBase 
{
	private IMBanner 			view = null;
	
	public InMobiBanner()
	{
		super();
	}

	@Override
	protected boolean closeCustom()
	{
		boolean ret = true;
		
		if (view != null)
		{
			try{
				view = null;
			}catch(Exception e){ret = false;}
		}
		
		return ret;
	}

	@Override
	protected View loadCustom(int x1, int y1, int x2, int y2, String ... param)
	{
		Log.i("LLLLLLLLLLLLLL" , "LLLLLLLLLLLLLL : 1");

		if(UnityPlayer.currentActivity == null){
			Log.i("LLLLLLLLLLLLLL" , "LLLLLLLLLLLLLL : 2");
			return null;
		}
		if (param == null || param.length <= 0){
			Log.i("LLLLLLLLLLLLLL" , "LLLLLLLLLLLLLL : 2");
			return null;
		}
		if ( param[0] == null || param[0].length() <= 0){
			Log.i("LLLLLLLLLLLLLL" , "LLLLLLLLLLLLLL : 2");
			return null;
		}

		// Success is reported as soon as the banner object exists, before showCustom has requested
		// any ad.
		onLoadStart();
		// Initialize InMobi
		String API_KEY = param[0];
		InMobi.initialize( UnityPlayer.currentActivity , API_KEY);
		view = new IMBanner(UnityPlayer.currentActivity,API_KEY, IMBanner.INMOBI_AD_UNIT_320X50);
		view.setGravity(Gravity.CENTER);
		onLoadSuccess();
		return view;
	}
	
	@Override
	protected boolean showCustom()
	{
		if( null == view ) return false;
		
		// Any exception from loadBanner becomes a false return instead of propagating to the
		// caller.
		try 
		{
			view.loadBanner();
		}catch(Exception e){return false;}
		return true;
	}
}
