package com.beldavan.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.cyberagent.adtech.lib.WindowEX;

public class AdUtility
{
	/** Takes the view out of its parent, if it has one. */
	public static void removeView(View view)
	{
		if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup)view.getParent()).removeView(view);
	}

	public static float convertPixelsToDp(float px, Context context)
	{
		return WindowEX.getDP(context, px);
	}

	/**
	 * Reads AdMob's serverParameter, a JSON object such as {"MediaId":"123"}, into a map keyed by
	 * its names. Returns null when it is null or not a JSON object.
	 */
	public static Map<String, String> stringToMap(String serverParameter)
	{
		if (serverParameter == null) return null;
		try
		{
			JSONObject json = new JSONObject(serverParameter);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext())
			{
				String key = keys.next();
				map.put(key, json.getString(key));
			}
			return map;
		}
		catch (JSONException e)
		{
			return null;
		}
	}
}
