/*
 * Acts as a Google Mobile Ads mediation custom event that serves a Fluct interstitial.
 * requestInterstitialAd parses serverParameter with AdUtility.stringToMap, reads the MediaId
 * entry, creates the interstitial and tells the stored listener at once that an ad was received.
 * showInterstitial displays it later. The SDK callback forwards only two things: a dismissal for
 * code 2 and a failure for any code other than 0, 1 or 2.
 */
package com.beldavan.ad;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;

public class ZucksMediation implements CustomEventInterstitial {
    /**カスタムイベントに設定するkey*/
    public enum Key {MediaId};
	
	/**
	 * インタースティシャル.
	 */
	private FluctInterstitial _fluctInterstitial;
	private CustomEventInterstitialListener _listener;
	
	/**
	 * リクエスト.
	 */
	@Override public void requestInterstitialAd(
			CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
        // カスタムイベントに設定した内容の取得
        _listener = listener;
		try {
			Map<String, String> params = AdUtility.stringToMap(serverParameter);
			// The listener is stored before parsing. Because of this, showInterstitial can still
			// report a dismissal after a failed request.
			if(params==null) { _listener.onFailedToReceiveAd(); return; }
			
			// カスタムイベントに設定したMedia Idの取得
			String	  mediaId = params.get(Key.MediaId.name());
			if (mediaId==null || mediaId.length()==0) { _listener.onFailedToReceiveAd(); return; }
				
	        // インタースティシャルの生成
			_fluctInterstitial = new FluctInterstitial(activity, mediaId);
            // インタースティシャルのコールバックへのリスナー設定
			_fluctInterstitial.setFluctInterstitialCallback(new FluctInterstitial.FluctInterstitialCallback() {
                @Override
                public void onReceiveAdInfo(int adInfo) {
    				switch(adInfo) {
                	case 0:
                	case 1:
                		break;
                	case 2:
                		_listener.onDismissScreen();
                		break;
                	default:
                		_listener.onFailedToReceiveAd();
                		break;
                    }
                }
	        });
            // 受信完了を通知
			_listener.onReceivedAd();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * 広告表示.
	 */
	@Override public void showInterstitial() {
		// With no interstitial, a dismissal is reported in place of showing anything.
		if(_fluctInterstitial==null) {
			if(_listener!=null) _listener.onDismissScreen();
		} else _fluctInterstitial.showIntersitialAd();
	}

	/**
	 * 処理は不要だが実装が必要.
	 */
	@Override public void destroy() {}
}
