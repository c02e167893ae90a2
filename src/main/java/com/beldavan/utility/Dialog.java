/*
 * Shows a platform AlertDialog built from Unity-supplied strings, with up to three buttons
 * (positive, neutral, negative). Each button, when tapped, sends its own method and parameter to
 * its own game object. All building happens on the UI thread, and nothing is shown when no button
 * has a label.
 */
package com.beldavan.utility;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class Dialog
{
	/**
	 * Forwards to the full overload with an empty final argument.
	 */
	public void show(final int icon, final String title, final String text, final String textPositive, final String gameObjectPositive, final String methodPositive, final String parameterPositive, final String textNeutral, final String gameObjectNeutral, final String methodNeutral, final String parameterNeutral, final String textNegative, final String gameObjectNegative, final String methodNegative, final String parameterNegative)
	{
		show(icon, title, text, textPositive, gameObjectPositive, methodPositive, parameterPositive, textNeutral, gameObjectNeutral, methodNeutral, parameterNeutral, textNegative, gameObjectNegative, methodNegative, parameterNegative, "");
	}
	/**
	 * Does nothing when there is no current activity. Exceptions thrown while posting, or by the
	 * Runnable when already on the UI thread, are printed and otherwise dropped.
	 */
	public void show(final int icon, final String title, final String text, final String textPositive, final String gameObjectPositive, final String methodPositive, final String parameterPositive, final String textNeutral, final String gameObjectNeutral, final String methodNeutral, final String parameterNeutral, final String textNegative, final String gameObjectNegative, final String methodNegative, final String parameterNegative, final String parameter)
	{
		if (UnityPlayer.currentActivity != null)
		{
			try
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
						// With cancelable set, back or an outside tap can close the dialog without
						// any button listener running, so Unity gets no message then.
						builder.setCancelable(true);
						// Icons are resource ids, so zero or negative means no icon; empty title
						// or text is left unset.
						if (icon > 0) builder.setIcon(icon);
						if (title != null && title.length() > 0) builder.setTitle(title);
						if (text != null && text.length() > 0) builder.setMessage(text);
						
						// Records whether any button got a non-empty label; with all three empty,
						// the dialog is never created.
						boolean bSet = false;
						if (textPositive != null && textPositive.length() > 0) 
						{
							bSet = true;
							builder.setPositiveButton(textPositive, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									UnityPlayer.UnitySendMessage(gameObjectPositive, methodPositive, parameterPositive);
								}
							});
						}
						if (textNeutral != null && textNeutral.length() > 0) 
						{
							bSet = true;
							builder.setNeutralButton(textNeutral, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									UnityPlayer.UnitySendMessage(gameObjectNeutral, methodNeutral, parameterNeutral);
								}
							});
						}
						if (textNegative != null && textNegative.length() > 0) 
						{
							bSet = true;
							builder.setNegativeButton(textNegative, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									UnityPlayer.UnitySendMessage(gameObjectNegative, methodNegative, parameterNegative);
								}
							});
						}
						
						if (bSet) 
						{
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
					}
				});
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
