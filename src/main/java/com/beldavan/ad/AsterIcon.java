/*
 * Wraps an IconCell ad view and its IconLoader for the icon hooks. loadCustom builds both from the
 * API key in param[0] on the current Unity activity and links the cell to the loader. showCustom
 * starts loading, and closeCustom stops the loader and detaches the view. Because the two fields
 * carry the state between calls, showCustom returns false until a load has created the loader.
 */
package com.beldavan.ad;

import android.graphics.Color;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class AsterIcon extends AdIconBase
{
	private IconCell 					view = null;
	private IconLoader<Integer>			iconLoader	= null;
	public AsterIcon()
	{
		super();
	}

	@Override
	protected boolean closeCustom()
	{
		boolean ret = true;
		
		if (iconLoader != null)
		{
			iconLoader.stopLoading();
			iconLoader = null;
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
		if (param == null) return null;
		if (param.length <= 0) return null;
		if (param[0] == null) return null;
		if (param[0].length() <= 0) return null;
        String API_KEY = param[0];
        
		if(UnityPlayer.currentActivity == null)return null;
		
		if(API_KEY == null) return null;
		if(API_KEY.length() <= 0) return null;

		// stays null unless the icon was fully set up
		IconCell cell = null;
		// If a constructor or setter throws, null is returned while view and iconLoader may
		// already be set; closeCustom still clears whichever of them is non-null.
		try{
			view = new IconCell(UnityPlayer.currentActivity,null);
			iconLoader = new IconLoader<Integer>(API_KEY,UnityPlayer.currentActivity);
	
			
			view.setTitleColor(Color.WHITE);
			view.setShouldDrawShadow(false);
	
			view.addToIconLoader(iconLoader);
			cell = view;
		}catch(Exception e){e.printStackTrace();}
		return cell;
	}
	
	@Override
	protected boolean showCustom()
	{
		if (iconLoader == null) return false;
		
		iconLoader.startLoading();
		return true;
	}
}
