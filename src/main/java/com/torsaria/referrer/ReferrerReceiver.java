/*
 * Handles the Play install-referrer broadcast. It first forwards every intent to extra receivers
 * named in manifest metadata. For INSTALL_REFERRER it reads the target URL from the "referrer.url"
 * metadata, parses utm_source from the decoded referrer, stores it, and saves a numeric source as
 * the type. When the sent flag is still unset, a positive source is posted to that URL in the
 * background and the returned deviceId is stored. Static helpers read these SharedPreferences,
 * falling back to the Unity activity as context. Each save is also sent to the Unity object
 * "Install Referrer".
 */
package com.torsaria.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReferrerReceiver extends BroadcastReceiver
{
	/**
	 * Loads the receiver classes named by metadata keys ending _1, _2, and so on, in order,
	 * creating each with its no-arg constructor and passing it the same intent. The chain stops at
	 * the first missing or empty name. Any exception, such as absent metadata, an unknown class or
	 * a failed cast, ends it silently.
	 */
	protected void OtherOnReceive(Context context,Intent intent)
	{
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int i=0;
			Class<?> d;
			do{
				String classname = ai.metaData.getString("com.beldavan.referrer.ReferrerReceiver_"+(++i));
				if(classname == null){break;}
				if(classname.length() <= 0){break;}
				
				d = Class.forName(classname);
				if(d==null){break;}
				
				BroadcastReceiver r = (BroadcastReceiver)d.newInstance();
				r.onReceive(context,intent);
			}while(true);
			
		} catch (Exception e) {}
	}

	public static final String KEY_SOURCE_TYPE_STRING = "key_source_type_string";
	public static final String KEY_SOURCE_SENT_STATUS = "key_source_sent";
	private final static String SOURCE_PARAM = "utm_source";
	private final static String PREF_KEY = "ReferrerReceiver.PREF_KEY";
	private final static String USERID_KEY = "ReferrerReceiver.USERID_KEY";
	private final static String TYPE_SAVE_KEY = "ReferrerReceiver.TYPE_SAVE_KEY";
	public static final String SHARED_PREF_REFERRER = "SHARED_PREF_REFERRER";
	/**
	 * Filled from metadata in onReceive; while it is null or empty, the background post does
	 * nothing.
	 */
	public static String URL_REGISTER_REFERRER = "";
	/**
	 * Context shared by the static helpers. onReceive sets it to the receiver's context; otherwise
	 * the first helper call takes the current Unity activity.
	 */
	private static Context CONTEXT = null;
	
	/**
	 * Returns the saved device ID, or "" when there is no context, no stored value, or an error.
	 */
	public static String LoadDeviceId() {
		if(CONTEXT == null){
			Log.i("aaaaaaa" , "");
			CONTEXT = UnityPlayer.currentActivity;

			Log.i("aaaaaaa1" , "");
			if(CONTEXT == null){
				return "";
			}
		}
		
		Log.i("aaaaaaa2" , "");
		String ret = "";
		try{
			Log.i("aaaaaaa3" , "");
			SharedPreferences sp = CONTEXT.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);
			Log.i("aaaaaaa4" , "");
			ret =  sp.getString(USERID_KEY, "");
			Log.i("aaaaaaa5" , ret);
		}catch(Exception e){}
		return ret;
	}
	/**
	 * Commits the ID under USERID_KEY, then, if a Unity activity exists, forwards it to Unity's
	 * SaveDeviceId handler.
	 */
	private static void SaveDeviceId(String obj) {
		//呼び出し可能かチェック
		if(CONTEXT == null)
		{
			CONTEXT = UnityPlayer.currentActivity;
			if(CONTEXT == null){
				return;
			}
		}
		
		try{
			SharedPreferences sp = CONTEXT.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(USERID_KEY, obj);
			editor.commit();
			Log.i("bbbbbbb" , obj);
			String ret = sp.getString(USERID_KEY, "");
			Log.i("ccccccc" , ret);
			if(UnityPlayer.currentActivity != null)
			{
				UnityPlayer.UnitySendMessage("Install Referrer", "SaveDeviceId", obj);
			}
		}catch(Exception e){}
	}
	
	/**
	 * Runs the registration post off the main thread: params[0] is the referrer type and params[1]
	 * the device ID.
	 */
	private class NetworkOperation extends AsyncTask<String, String, Void> {
		/**
		 * Expects a JSON object with a deviceId string. A null response, a non-object value or a
		 * missing key throws and is ignored, so nothing is saved.
		 */
		private void GetResponse(String json) {
	        try {
	            //jsonの解析
	        	JSONTokener tokener = new JSONTokener(json);
	            JSONObject _json = (JSONObject)tokener.nextValue();
	        	SaveDeviceId(_json.getString("deviceId"));
	        } catch (Exception e) {
	        }
	    }

		@Override
	    protected Void doInBackground(String ... params) {
			if(URL_REGISTER_REFERRER == null) return null;
			if(URL_REGISTER_REFERRER.length() <= 0) return null;
            RestWebServiceClient client = new RestWebServiceClient(URL_REGISTER_REFERRER);
            Log.i("URL_REGISTER_REFERRER:",URL_REGISTER_REFERRER+" device_id:"+params[1]);
            List<NameValuePair> value = new ArrayList<NameValuePair>();
            value.add(new BasicNameValuePair("referrer_type", params[0]+""));
            value.add(new BasicNameValuePair("device_id", params[1]+""));
            String response = client.webPost("", value);
            
            GetResponse(response);
            return null;
		}

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }
	}

	/**
	 * -1 means no type is stored or no context is available; resetType writes -1 back so later
	 * reads look unset.
	 */
	public static int loadType() {
		//呼び出し可能かチェック
		if(CONTEXT == null)
		{
			CONTEXT = UnityPlayer.currentActivity;
			if(CONTEXT == null){
				return -1;
			}
		}
		int ret = -1;
		try{
			SharedPreferences sp = CONTEXT.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);
			ret = sp.getInt(TYPE_SAVE_KEY,-1);
		}catch(Exception e){}
		return ret;
	}
	
	public static void resetType() {
		//呼び出し可能かチェック
		if(CONTEXT == null)
		{
			CONTEXT = UnityPlayer.currentActivity;
			if(CONTEXT == null){
				return;
			}
		}
		
		try{
			SharedPreferences sp = CONTEXT.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(TYPE_SAVE_KEY, -1);
			editor.commit();
		}catch(Exception e){}
	}

	private static void saveType(int i) {
		//呼び出し可能かチェック
		if(CONTEXT == null)
		{
			CONTEXT = UnityPlayer.currentActivity;
			if(CONTEXT == null){
				return;
			}
		}
		
		try{
			SharedPreferences sp = CONTEXT.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(TYPE_SAVE_KEY, i);
			editor.commit();
			if(UnityPlayer.currentActivity != null)
			{
				UnityPlayer.UnitySendMessage("Install Referrer", "SaveType", String.valueOf(i));
			}
		}catch(Exception e){}
	}
	
	/**
	 * Turns "a=1&b=2" into {a=1, b=2}. A repeated key keeps its last value; a key with no value
	 * gets "".
	 */
	private Map<String, String> getQueryMap(String query){
	    String[] params = query.split("&");
	    Map<String, String> map = new HashMap<String, String>();
	    for (String param : params){
	        // Only the text between the first and second "=" is kept, so "a=b=c" maps a to "b".
	        String[] pair = param.split("=");
	        map.put(pair[0], pair.length > 1 ? pair[1] : "");
	    }
	    return map;
	}
	
	@Override
    public void onReceive(Context context, Intent intent)
    {
		// Extra receivers get every broadcast, including ones that are not install referrers.
		OtherOnReceive(context,intent);
		
		// Storing the context here lets saveType and later static calls work without a Unity
		// activity.
		CONTEXT = context;
		if (intent == null) return;
		boolean isInstallReferrer = false;
		try{
			// A null action throws here and is swallowed by the outer catch.
			isInstallReferrer = intent.getAction().equals("com.android.vending.INSTALL_REFERRER");

			if (!isInstallReferrer) return;

			try{
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(ai==null) return;
				// Without a non-empty "referrer.url", the referrer is not recorded at all and no
				// type is saved.
				URL_REGISTER_REFERRER = ai.metaData.getString("referrer.url");

				if(URL_REGISTER_REFERRER == null) return;
				if(URL_REGISTER_REFERRER.length() <= 0) return;
			} catch (PackageManager.NameNotFoundException e) {}

			SharedPreferences pref=context.getSharedPreferences(SHARED_PREF_REFERRER, Context.MODE_PRIVATE);

			String referrer = intent.getStringExtra("referrer");
			// An absent or empty referrer marks the report as sent, so a later broadcast will not
			// post.
			if(referrer == null || referrer.length() <= 0){
				pref.edit().putBoolean(KEY_SOURCE_SENT_STATUS, true).commit();
				return;
			}
			
			// Decoded before parsing, so "utm_source%3D3" becomes "utm_source=3" and yields source
			// 3.
			referrer = URLDecoder.decode(referrer, "UTF-8");
			Map<String, String> hash = getQueryMap(referrer);
			String sourceTypeString = hash.get("utm_source");
			pref.edit().putString(KEY_SOURCE_TYPE_STRING, sourceTypeString).commit();
			int sourceType = 0;
			boolean sentStatus = pref.getBoolean(KEY_SOURCE_SENT_STATUS, false);
			try{
				// A missing or non-numeric utm_source leaves sourceType at 0 and saves no type;
				// parseInt(null) also throws NumberFormatException.
				sourceType = Integer.parseInt(sourceTypeString);
				saveType(sourceType);
			}catch (NumberFormatException e) {}
			// Both branches set the sent flag, so the post runs at most once, and only for a
			// positive source. For example, utm_source=5 posts referrer_type 5.
			if (!sentStatus){
				if (sourceType > 0){
					NetworkOperation task = new NetworkOperation();
					task.execute(new String[] {sourceType+"", ""});

					pref.edit().putBoolean(KEY_SOURCE_SENT_STATUS, true).commit();
				} else {
					pref.edit().putBoolean(KEY_SOURCE_SENT_STATUS, true).commit();
				}
			}
		}catch(Exception e){}
    }
}
