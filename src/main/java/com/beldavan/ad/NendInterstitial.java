/*
 * Loads and shows a Nend interstitial on the current Unity activity, turning the SDK's status
 * codes into the base class's load, show and close callbacks. loadCustom reads the spot id and API
 * key from the parameter array, starts the load and sets a completion listener that reports the
 * load result later. showCustom reports its result at once from the value showAd returns, and
 * passes a click listener that reports a close for every click.
 */
package com.beldavan.ad;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import net.nend.android.NendAdInterstitial;

public class NendInterstitial extends AdInterstitialBase {
	
	/**
	 * ロード時追加処理.
	 */
	@Override protected void loadCustom() {
        Log.i("NendInterstitial.loadCustom", "NendInterstitial.loadCustom");
        String[] params = getParamsToArray();
        // Two entries are needed: index 0 is the spot id and index 1 the API key. A missing
        // activity also counts as a load failure, because both SDK calls need it.
        if(params==null || params.length<2 || UnityPlayer.currentActivity==null) {
        	onLoadFailure(); return;
    	}
		String apiKey = params[1];
		if(apiKey==null || apiKey.length()==0) { onLoadFailure(); return; }
		try {
			// If params[0] is not an integer, the catch below reports a load failure.
			int spotId = Integer.parseInt(params[0]);
	        NendAdInterstitial.loadAd(UnityPlayer.currentActivity, apiKey, spotId);
	        NendAdInterstitial.setListener(
	        	new NendAdInterstitial.OnCompletionListener() {
					@Override
					public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode code) {
				        // Only these five codes are mapped, and there is no default branch, so any
				        // other status code calls neither onLoadSuccess nor onLoadFailure.
				        switch (code) {
			    		case SUCCESS:               onLoadSuccess(); break;
			    		case INVALID_RESPONSE_TYPE: onLoadFailure(); break;
			    		case FAILED_AD_REQUEST:     onLoadFailure(); break;
			    		case FAILED_AD_INCOMPLETE:  onLoadFailure(); break;
			    		case FAILED_AD_DOWNLOAD:    onLoadFailure(); break;
			    		}
					}
	        	}
	        );
		} catch(Exception e) { e.printStackTrace(); onLoadFailure(); }
 	}
	
	/**
	 * 広告表示時追加処理
	 */
	@Override protected void showCustom() {
        //---------- 広告表示 ----------
        Log.i("NendInterstitial.showCustom", "NendInterstitial.showCustom");
        if(UnityPlayer.currentActivity==null) { onShowFailure(); return; }
        NendAdInterstitial.OnClickListener clickListener = new NendAdInterstitial.OnClickListener() {
            @Override
            public void onClick(NendAdInterstitial.NendAdInterstitialClickType clickType) {
                // Every click type takes the default branch, so any click reports close start and
                // then close success, one right after the other.
                switch (clickType) {
                default:
                	onCloseStart();
                    // 広告を閉じる
                    onCloseSuccess();
                }
            }
        };
        NendAdInterstitial.NendAdInterstitialShowResult result = NendAdInterstitial.showAd(UnityPlayer.currentActivity, clickListener);
        // AD_SHOW_ALREADY is reported as a success, like AD_SHOW_SUCCESS. Every other value,
        // including ones not listed, is reported as a show failure.
        switch (result) {
        case AD_SHOW_SUCCESS:         onShowSuccess(); break;
        case AD_LOAD_INCOMPLETE:      onShowFailure(); break;
        case AD_REQUEST_INCOMPLETE:   onShowFailure(); break;
        case AD_DOWNLOAD_INCOMPLETE:  onShowFailure(); break;
        case AD_FREQUENCY_NOT_RECHABLE:onShowFailure(); break;
        case AD_SHOW_ALREADY:         onShowSuccess(); break;
        default:                      onShowFailure(); break;
        }
	}

}
