/*
 * Stand-in for the Aster icon ad SDK's cell: a plain text view that its IconLoader fills.
 */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconCell extends TextView
{
	public IconCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTitleColor(int color)
	{
		setTextColor(color);
	}

	public void setShouldDrawShadow(boolean shouldDrawShadow)
	{
		if (!shouldDrawShadow) setShadowLayer(0, 0, 0, 0);
	}

	public void addToIconLoader(IconLoader<?> loader)
	{
		loader.cells.add(this);
	}
}
