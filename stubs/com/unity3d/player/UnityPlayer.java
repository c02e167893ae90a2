/*
 * Stand-in for the Unity engine's UnityPlayer, which the game supplies: only the members that the
 * plug-in calls. UnitySendMessage logs each message under the tag "Unity", as
 * "gameObject.method(parameter)", so that a run or a test can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String parameter)
	{
		Log.i("Unity", gameObject + "." + method + "(" + parameter + ")");
	}
}
