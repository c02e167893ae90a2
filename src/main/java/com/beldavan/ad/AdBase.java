package com.beldavan.ad;

import com.unity3d.player.UnityPlayer;

/**
 * Shared by the ad bases: the game object that the game named for an ad, and the callbacks that
 * send it the Unity message of the same name, e.g. onLoadSuccess sends "OnLoadSuccess" with "".
 */
abstract class AdBase
{
	private String gameObject = "";

	void setGameObject(String gameObject)
	{
		this.gameObject = gameObject;
	}

	/**
	 * Calls from the game come on Unity's thread. The work goes to the UI thread, and nothing runs
	 * without a current activity.
	 */
	static void runOnUiThread(Runnable runnable)
	{
		if (UnityPlayer.currentActivity != null) UnityPlayer.currentActivity.runOnUiThread(runnable);
	}

	private void send(String method)
	{
		UnityPlayer.UnitySendMessage(gameObject, method, "");
	}

	protected void onLoadStart()
	{
		send("OnLoadStart");
	}

	protected void onLoadSuccess()
	{
		send("OnLoadSuccess");
	}

	protected void onLoadFailure()
	{
		send("OnLoadFailure");
	}

	protected void onShowStart()
	{
		send("OnShowStart");
	}

	protected void onShowSuccess()
	{
		send("OnShowSuccess");
	}

	protected void onShowFailure()
	{
		send("OnShowFailure");
	}

	protected void onCloseStart()
	{
		send("OnCloseStart");
	}

	protected void onCloseSuccess()
	{
		send("OnCloseSuccess");
	}

	protected void onClickAd()
	{
		send("OnClickAd");
	}

	protected void onReturnFromAd()
	{
		send("OnReturnFromAd");
	}
}
