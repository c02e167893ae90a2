package com.beldavan.ad;

/**
 * A full-screen ad: the game loads it with its parameters, then shows it. The subclasses report
 * each step through the callbacks.
 */
public abstract class AdInterstitialBase extends AdBase
{
	private String[] params = null;

	protected abstract void loadCustom();

	protected abstract void showCustom();

	/** The parameters of the last load, as the game gave them. */
	protected String[] getParamsToArray()
	{
		return params;
	}

	public void load(final String gameObject, final String ... params)
	{
		setGameObject(gameObject);
		this.params = params;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				loadCustom();
			}
		});
	}

	public void show()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				showCustom();
			}
		});
	}
}
