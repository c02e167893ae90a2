/*
 * Builds a nend ad view for the dialog hook. loadCustom parses the spot ID from param[0] and the
 * API key from param[1], creates the NendAdView and wires its listener to onClickAd,
 * onReturnFromAd, onLoadFailure and onLoadSuccess before starting the request. When an ad arrives,
 * the view is centered and adjustLayoutViewSwitcher walks its tree.
 */
package com.beldavan.ad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.unity3d.player.UnityPlayer;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class NendDialog extends AdDialogBase
{
	/**
	 * Recursively visits v and every descendant. Each ViewSwitcher whose parent is a
	 * RelativeLayout or LinearLayout gets MATCH_PARENT params of that parent's own params class,
	 * as Android layouts expect. Other parents are left untouched, and an error on one view is
	 * printed without stopping the walk into its children.
	 */
	void adjustLayoutViewSwitcher(View v)
	{
		if(v!=null)
		{
			try{
				if(v instanceof ViewSwitcher)
				{
					ViewGroup p = (ViewGroup)v.getParent();
					if(p!=null)
					{
						if( p instanceof RelativeLayout)
						{
							v.setLayoutParams( new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
						}
						else if( p instanceof LinearLayout)
						{
							v.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
						}
					}
				}
			}catch(Exception e){e.printStackTrace();}
			
			if( v instanceof ViewGroup )
			{
				ViewGroup vg = (ViewGroup)v;
				int vgc =  vg.getChildCount();
				for( int ii = 0;ii < vgc; ++ii )
				{
					adjustLayoutViewSwitcher(vg.getChildAt(ii));
				}
			}
		}
	}

	@Override
	protected View loadCustom(String ... param)
	{
		NendAdView view = null;
		// Both entries are required: param[0] is the numeric spot ID and param[1] the key. A
		// non-numeric spot ID prints the error and returns null.
		if (param == null || param.length < 2) return null;
		
		String APIKEY = "";
		int SpotID = 0;

		if (UnityPlayer.currentActivity == null) return null;
		if ( param[1] == null || param[1].length() <= 0) return null;

		APIKEY = param[1];
		try{
			SpotID = Integer.parseInt(param[0]);
		}catch(Exception e){
			e.printStackTrace();
			return view;
		}

		view = new NendAdView(UnityPlayer.currentActivity,SpotID, APIKEY);
		// A final copy so the anonymous listener can adjust this exact view when its ad arrives.
		final NendAdView createdView = view;
		view.setListener(new NendAdListener()
			{
				@Override
				public void onClick(NendAdView view)
				{
					onClickAd();
				}
	
				@Override
				public void onDismissScreen(NendAdView view)
				{
					onReturnFromAd();
				}
	
				@Override
				public void onFailedToReceiveAd(NendAdView view)
				{
					onLoadFailure();
				}
	
				@Override
				public void onReceiveAd(NendAdView receivedView)
				{
					onLoadSuccess();
					createdView.setGravity(Gravity.CENTER);
					adjustLayoutViewSwitcher(createdView);
				}			
			});
		// onLoadStart is reported before loadAd starts the request, ahead of any listener result.
		onLoadStart();
		view.loadAd();
		
		return view;
	}
}
