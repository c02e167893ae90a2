/*
 * Shows i-mobile full-screen ads on the current Unity activity. Static state keeps SDK
 * registration to once per process, while each load attaches a new listener. loadCustom checks the
 * publisher, media and spot ids in params[0..2], registers and starts the spot only on the first
 * call, replaces the spot's listener, and reports success at once if an ad is already ready. The
 * overridden onLoadSuccess lets through one success per loadCustom call, because both the ready
 * callback and the already-ready check can report one. showCustom clears the ready flag and shows
 * the spot stored by the last load.
 */
package com.beldavan.ad;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class iMobileInterstitial extends AdInterstitialBase {
	
	/**
	 * インタースティシャル.
	 */
	private static boolean _initialize = true;
	/**
	 * Set by the SDK's ready callback and cleared by showCustom. Since it is static, it carries
	 * over between instances and loads.
	 */
	private static boolean _isReady    = false;
	/**
	 * Armed by each loadCustom call once all three ids are valid, and consumed by the first
	 * onLoadSuccess that follows.
	 */
	private static boolean _isCalled    = false;
	private static String  _spotId;
	
	/**
	 * ロード時追加処理.
	 */
	@Override protected void loadCustom() {
        Log.i("iMobileInterstitial.loadCustom", "iMobileInterstitial.loadCustom");
        String[] params = getParamsToArray();
        if(params==null || params.length<3 || UnityPlayer.currentActivity==null) {
        	// パラメータがない場合はエラー
        	onLoadFailure(); return;
    	}
        // ImobileSdkAd.registerSpotFullScreen
        String publisherId = params[0];   // 設定値：パブリッシャーID
        if(publisherId==null || publisherId.length()==0) { onLoadFailure(); return; }
        String mediaId = params[1];       // 設定値：メディアID
        if(mediaId==null || mediaId.length()==0) { onLoadFailure(); return; }
        // The value is stored in the static field before it is checked, so an empty id still
        // overwrites the spot id that showCustom will use.
        _spotId = params[2];         // 設定値：スポットID
        if(_spotId==null || _spotId.length()==0) { onLoadFailure(); return; }
        _isCalled = true;
		try {
			// Only the first call registers and starts a spot. Later calls with other ids skip
			// both steps but still set a listener and show using their own spot id.
			if(_initialize) {
				_initialize = false;
	            ImobileSdkAd.registerSpotFullScreen(UnityPlayer.currentActivity, publisherId, mediaId, _spotId);
	            ImobileSdkAd.start(_spotId);
			}
            // A new listener is attached on every load, so SDK callbacks reach the instance that
            // made the latest call.
            ImobileSdkAd.setImobileSdkAdListener(_spotId, new ImobileSdkAdListener() {
                //フルスクリーン広告の情報を受け取ります。
                @Override public void onAdReadyCompleted() {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onAdReadyCompleted", "iMobileInterstitial.ImobileSdkAdListener.onAdReadyCompleted");
                    _isReady = true;
                    onLoadSuccess();
                }
                //フルスクリーン広告が表示され、ユーザがスクリーン上をタップし広告クリックが完了したときに検知できます。
                @Override public void onAdCliclkCompleted() {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onAdCliclkCompleted", "iMobileInterstitial.ImobileSdkAdListener.onAdCliclkCompleted");
                }
                //フルスクリーン広告が表示されたことを検知できます。
                @Override public void onAdShowCompleted() {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onAdShowCompleted", "iMobileInterstitial.ImobileSdkAdListener.onAdShowCompleted");
                    onShowSuccess();
                }
                //フルスクリーン広告が閉じられたことを検知できます。
                @Override public void onDismissAdScreen() {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onDismissAdScreen", "iMobileInterstitial.ImobileSdkAdListener.onDismissAdScreen");
                    onCloseSuccess();
                }
                //フルスクリーン広告が閉じられたことを検知できます。
                @Override public void onAdCloseCompleted() {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onAdCloseCompleted", "iMobileInterstitial.ImobileSdkAdListener.onAdCloseCompleted");
                    onCloseStart(); onCloseSuccess();
                }
                //フルスクリーン広告リクエストが失敗したことを検知できます。
                @Override public void onFailed(FailNotificationReason reason) {
                    Log.i("iMobileInterstitial.ImobileSdkAdListener.onFailed", "iMobileInterstitial.ImobileSdkAdListener.onFailed");
                    // Every failure reason is reported as a load failure, and _isReady is left
                    // unchanged.
                    onLoadFailure();
                }
            });
            //すでにロード済みの場合は成功を通知する。
            if(_isReady) onLoadSuccess();
		} catch (Exception e) { e.printStackTrace(); onLoadFailure(); }
	}
	
	@Override public void onLoadSuccess() {
		// Example: a load sets _isCalled, then the ready callback calls this and clears it. A
		// second ready callback before the next load updates _isReady but reports nothing.
		if(_isCalled) {
			_isCalled = false;
			super.onLoadSuccess();
		}
	}
	
	/**
	 * 広告表示時追加処理
	 */
	@Override protected void showCustom() {
		Log.i("iMobileInterstitial.showCustom", "iMobileInterstitial.showCustom");
		try {
			// The flag is cleared before showing, so the next load waits for a fresh ready
			// callback instead of reporting the ad being shown now.
			_isReady = false;
            ImobileSdkAd.showAd(UnityPlayer.currentActivity, _spotId);   // 広告を表示します。
		} catch(Exception e) { e.printStackTrace(); onShowFailure(); }
	}
}
