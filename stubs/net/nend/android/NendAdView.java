/*
 * Stand-in for the Nend ad SDK's ad view. loadAd answers its listener on the main looper: a spot
 * id above 0 receives an ad, shown in a ViewSwitcher as the SDK's own view does; any other fails.
 * A tap on the view is the user's click: the listener hears it, then the user's return from the ad.
 */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class NendAdView extends RelativeLayout
{
	private final int spotId;
	private NendAdListener listener;

	public NendAdView(Context context, int spotId, String apiKey)
	{
		super(context);
		this.spotId = spotId;
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				listener.onClick(NendAdView.this);
				listener.onDismissScreen(NendAdView.this);
			}
		});
	}

	public void setListener(NendAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (spotId <= 0)
				{
					listener.onFailedToReceiveAd(NendAdView.this);
					return;
				}
				ViewSwitcher switcher = new ViewSwitcher(getContext());
				TextView ad = new TextView(getContext());
				ad.setText("AD");
				switcher.addView(ad);
				addView(switcher);
				listener.onReceiveAd(NendAdView.this);
			}
		});
	}
}
