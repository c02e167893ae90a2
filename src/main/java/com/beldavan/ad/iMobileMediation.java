/*
 * Acts as a Google Mobile Ads mediation custom event that serves i-mobile full-screen ads.
 * requestInterstitialAd reads PublisherID, MediaId and SpotId from serverParameter. It stores the
 * activity and spot id on the instance and the Google listener in a static field. On the first
 * valid request it registers and starts the spot with a single SDK listener, and it reports a
 * received ad at once if one is already ready. The SDK listener sends ready, close and failure
 * events to whichever Google listener is stored, and clears it after a close or failure.
 * showInterstitial clears the ready flag and shows the stored spot.
 */
package com.beldavan.ad;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class iMobileMediation implements CustomEventInterstitial {
    /**カスタムイベントに設定するkey*/
    public enum Key {PublisherID, MediaId, SpotId};
    
    /** 一度だけ登録するSDKリスナーから参照するため、GOOGLEリスナーをstatic保持. */
    private static CustomEventInterstitialListener listener;
    /**
     * Set once, before registration. Later requests skip registration, start and the SDK listener,
     * even if their ids differ.
     */
    private static boolean isRegister = false;
    /**
     * Set by the ready callback, and cleared on failure and when showing. Since it is static, it
     * is shared by all instances.
     */
    private static boolean isReady = false;
    
    /** インタースティシャル. */
    private Activity activity;
    /**
     * Used by showInterstitial. It and activity are set only when all three ids are present.
     */
    private String spotId;
	
	/**
	 * リクエスト.
	 */
	@Override public void requestInterstitialAd(
			final CustomEventInterstitialListener listener, final Activity activity,
			final String label, final String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
		try {
			Map<String, String> params = AdUtility.stringToMap(serverParameter);
			if(params==null) { listener.onFailedToReceiveAd(); return; }

			// パブリッシャーIDの取得
			String publisherId = params.get(Key.PublisherID.name());
			if(publisherId==null || publisherId.length()==0) { listener.onFailedToReceiveAd(); return; }
			// メディアIDの取得
			String mediaId = params.get(Key.MediaId.name());
			if(mediaId==null || mediaId.length()==0) { listener.onFailedToReceiveAd(); return; }
			// スポットIDの取得
			final String spotId = params.get(Key.SpotId.name());
			if(spotId==null || spotId.length()==0) { listener.onFailedToReceiveAd(); return; }
			
			// 状態の保持
			this.activity = activity; this.spotId = spotId; iMobileMediation.listener = listener;
			if(!isRegister) {
		        isRegister = true;
				ImobileSdkAd.registerSpotFullScreen(activity, publisherId, mediaId, spotId);   // 初期化
				ImobileSdkAd.setImobileSdkAdListener(spotId, new ImobileSdkAdListener() {
					@Override public void onAdCliclkCompleted() {
					}
					@Override public void onAdCloseCompleted() {
		                if(iMobileMediation.listener!=null) {
		                    iMobileMediation.listener.onDismissScreen();
		                    iMobileMediation.listener = null;
		                }
					}
					@Override public void onAdReadyCompleted() {
		                iMobileMediation.isReady = true;
	                    // The listener is kept after a ready event so that a later close or
	                    // failure can still reach it.
	                    if(iMobileMediation.listener!=null) iMobileMediation.listener.onReceivedAd();
					}
					@Override public void onAdShowCompleted() {
					}
					@Override public void onDismissAdScreen() {
		                if(iMobileMediation.listener!=null) {
		                    iMobileMediation.listener.onDismissScreen();
		                    iMobileMediation.listener = null;
		                }
					}
					@Override public void onFailed(FailNotificationReason reason) {
		                iMobileMediation.isReady = false;
	                    if(iMobileMediation.listener!=null) {
	                        iMobileMediation.listener.onFailedToReceiveAd();
	                        iMobileMediation.listener = null;
	                    }
					}
				});
	            ImobileSdkAd.start(spotId);
			}
            // Covers an ad that became ready during an earlier request: this request is told right
            // away that an ad was received.
            if(isReady) {
	            // ロード済みであることを通知
                if(iMobileMediation.listener!=null) {
                    iMobileMediation.listener.onReceivedAd();
                }
            }
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/** 広告表示.*/
	@Override public void showInterstitial() {
		try {
			// The flag is cleared before showing, so the next request waits for a new ready
			// callback.
			isReady = false;
			ImobileSdkAd.showAd(activity, spotId);   // 広告を表示します。 アプリの画面にフルスクリーン広告が表示されます。
		} catch (Exception e) { e.printStackTrace(); }
	}

	/** GoogleMediation用. */
	@Override public void destroy() {}
}
