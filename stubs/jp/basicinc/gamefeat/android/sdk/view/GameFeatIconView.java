/*
 * Stand-in for the GameFeat ad SDK's icon view: a plain text view that its controller fills.
 */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.widget.TextView;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatIconView extends TextView
{
	public GameFeatIconView(Context context)
	{
		super(context);
	}

	public void addLoader(GameFeatAppController controller)
	{
		controller.views.add(this);
	}
}
