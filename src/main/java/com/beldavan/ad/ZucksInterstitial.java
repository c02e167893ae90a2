/*
 * Wraps one Fluct interstitial created on the current Unity activity from the media id in
 * params[0]. The first loadCustom call that passes validation creates it, attaches a callback that
 * turns the integer adInfo codes into show and close notifications, and reports the load as
 * successful. Later loadCustom calls are validated but create and report nothing. showCustom only
 * asks the existing interstitial to display.
 */
package com.beldavan.ad;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;

public class ZucksInterstitial extends AdInterstitialBase {
	/**
	 * インタースティシャル.
	 */
	private FluctInterstitial _fluctInterstitial;
	/**
	 * This flag is cleared before the constructor runs. If construction throws, _fluctInterstitial
	 * stays null and every later load does nothing.
	 */
	private boolean			  _initialize = true; 
	
	/**
	 * ロード時追加処理.
	 */
	@Override protected void loadCustom() {
        Log.i("ZucksInterstitial.loadCustom", "ZucksInterstitial.loadCustom");
        String[] params = getParamsToArray();
        if(params==null || params.length==0 || UnityPlayer.currentActivity==null) {
        	onLoadFailure(); return;
    	}
		String mediaId = params[0];
		if(mediaId==null || mediaId.length()==0) { onLoadFailure(); return; }
		try {
			//----- インタースティシャルは初回のみ生成 -----
			if(_initialize) {
				_initialize = false;
				_fluctInterstitial = new FluctInterstitial(UnityPlayer.currentActivity, mediaId);
				_fluctInterstitial.setFluctInterstitialCallback(
	                new FluctInterstitial.FluctInterstitialCallback() {
	                    @Override
	                    public void onReceiveAdInfo(int adInfo) {
	                        Log.i("FluctInterstitial.setFluctInterstitialCallback.onReceiveAdInfo : "+adInfo, "Interstitial.setFluctInterstitialCallback.onReceiveAdInfo : "+adInfo);
	                        // Code 0 reports show start and show success, 2 reports close, and 1
	                        // is ignored. Any other value asks the interstitial to show again.
	                        switch(adInfo) {
	                    	case 0:
								onShowStart();  onShowSuccess();
	                    		break;
	                    	case 1:
	                    		//何もしない
	                    		break;
	                    	case 2:
	                    		onCloseStart(); onCloseSuccess();
	                    		break;
	                    	default:
	                    		_fluctInterstitial.showIntersitialAd();
	                    		break;
	                        }
	                    }
	                }
				);
				// The load is reported right after setup, without waiting for any SDK callback.
				onLoadStart(); onLoadSuccess();
			}
		} catch (Exception e) { e.printStackTrace(); onLoadFailure(); }
	}
	
	/**
	 * 広告表示時追加処理
	 */
	@Override protected void showCustom() {
		// When no interstitial exists, nothing is shown and no callback is made.
		if(_fluctInterstitial!=null)
			_fluctInterstitial.showIntersitialAd();
	}

}
