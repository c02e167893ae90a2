/*
 * Opens a URL for Unity through a short-lived activity and reports the result code to a game
 * object. open starts this activity with the URL, game object and method as extras. onCreate
 * launches an ACTION_VIEW intent for the URL with startActivityForResult. onActivityResult sends
 * the result code as text when the request code matches, then clears the fields and finishes.
 */
package com.beldavan.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UrlScheme extends Activity {
	/**
	 * Extra keys that carry the arguments from open to onCreate.
	 */
	private static final String URL = "com.beldavan.utility.UrlScheme.open.url";
	private static final String GAME_OBJECT = "com.beldavan.utility.UrlScheme.open.gameObject";
	private static final String METHOD = "com.beldavan.utility.UrlScheme.open.method";
	
	/**
	 * Set in onCreate and reset to 0 after the result comes back.
	 */
	private int requestCode = 0;
	private String url = "";
	private String gameObject = "";
	private String method = "";
	
	public static void open(final String url, final String gameObject, final String method) {
		if (UnityPlayer.currentActivity != null) {
			try
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						Log.d("UrlScheme","UrlScheme : Open");
						Intent intent = new Intent(UnityPlayer.currentActivity, UrlScheme.class);
						intent.putExtra(URL, url);
						intent.putExtra(GAME_OBJECT, gameObject);
						intent.putExtra(METHOD, method);
						UnityPlayer.currentActivity.startActivity(intent);
					}
				});
				
			}
			catch (Exception e)
			{
				Log.e("UrlScheme", "UrlScheme.Open : error");
			}
		}
	}
	
	/**
	 * The result code is sent as decimal text, for example "-1" or "0". A mismatched request code
	 * is only logged, yet the activity still finishes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		Log.d("UrlScheme","UrlScheme.onActivityResult");
		Log.d("UrlScheme","UrlScheme.onActivityResult.resultCode : " + resultCode);
		if (this.requestCode == requestCode) {
			Log.d("UrlScheme","UrlScheme : this.requestCode == requestCode");
			Log.d("UrlScheme","UrlScheme : gameObject : " + gameObject);
			Log.d("UrlScheme","UrlScheme : method : " + method);
			UnityPlayer.UnitySendMessage(gameObject, method, String.valueOf(resultCode));
		}
		else {
			Log.d("UrlScheme","UrlScheme : this.requestCode != requestCode");
		}
		
		Log.d("UrlScheme","UrlScheme : finish");
		url = "";
		gameObject = "";
		method = "";
		this.requestCode = 0;
		finish();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("UrlScheme","UrlScheme : onCreate");
        Bundle data = getIntent().getExtras();
		url = data.getString(URL);
		gameObject = data.getString(GAME_OBJECT);
		method = data.getString(METHOD);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Casting the millisecond clock to int can give a negative number, and it is negated
        // because startActivityForResult returns no result for a negative request code.
        requestCode = (int) (System.currentTimeMillis());
        if (requestCode < 0) {
        	requestCode *= -1;
        }
        startActivityForResult(intent, requestCode);
    }
}
