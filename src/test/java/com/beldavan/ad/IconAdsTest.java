/*
 * Checks the icon and banner ads in a simulated activity. Each test loads an ad, takes the view it
 * added to the activity's content group, checks its size and position, then shows and closes it
 * and compares the Unity messages in order. startGame runs before every test, so each test starts
 * from a fresh game and content group.
 */
package com.beldavan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static testing.Unity.messages;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.directtap.DirectTap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class IconAdsTest
{
	private ViewGroup content;

	@Before
	public void startGame()
	{
		Activity activity = Unity.startGame();
		content = (ViewGroup)activity.findViewById(android.R.id.content);
	}

	private View lastAdded()
	{
		// The newest child of the content group is the view of the latest load, since
		// AdIconBase.load adds each view with addContentView.
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static void wait(int seconds)
	{
		// Moves the main looper's clock ahead by the given seconds and runs what was posted for
		// that time, so timed refreshes happen without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void asterIconLoadsIntoTheRectangleShowsAndCloses()
	{
		AsterIcon icon = new AsterIcon();
		icon.load("Aster", 110, 120, 10, 20, "key");
		TextView cell = (TextView)lastAdded();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)cell.getLayoutParams();
		// The corners come in reverse order: width |10 - 110| = 100, height |20 - 120| = 100, left
		// margin min(110, 10) = 10, top margin min(120, 20) = 20, as AdIconBase.load works them
		// out.
		assertEquals(Arrays.asList(100, 100, 10, 20), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));

		icon.show();
		Unity.idle();
		assertEquals("AD", cell.getText().toString());
		icon.close();
		// After close the cell has no parent, because AdIconBase.close removes it through
		// AdUtility.removeView.
		assertNull(cell.getParent());
		assertEquals(Arrays.asList("Aster.OnShowSuccess()", "Aster.OnCloseSuccess()"), messages());
	}

	@Test
	public void aMissingOrEmptyKeyFailsTheLoad()
	{
		int before = content.getChildCount();
		new AsterIcon().load("Aster", 0, 0, 10, 10, "");
		new DirectTapIcon().load("DirectTap", 0, 0, 10, 10);
		new InMobiBanner().load("InMobi", 0, 0, 10, 10, (String)null);
		new GameFeatIcon().load("GameFeat", 0, 0, 10, 10);
		new AsterIcon().show();
		// No failed load adds a view, since AdIconBase.load returns before addContentView when
		// loadCustom gives null.
		assertEquals(before, content.getChildCount());
		// Each failure carries its own game object, set before the UI work; the show on an ad
		// never loaded still has AdBase's empty name, hence ".OnShowFailure()".
		assertEquals(Arrays.asList("Aster.OnLoadFailure()", "DirectTap.OnLoadFailure()", "InMobi.OnLoadFailure()", "GameFeat.OnLoadFailure()", ".OnShowFailure()"), messages());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void directTapIconIsSizedInDpUpTo124AndSharesOneStarter()
	{
		DirectTapIcon icon = new DirectTapIcon();
		icon.load("DirectTap", 0, 0, 200, 100, "key");
		DirectTap.Starter starter = DirectTapManager.starter;
		com.directtap.DirectTapIcon view = (com.directtap.DirectTapIcon)lastAdded();
		// The icon is expected to stay hidden after load until show makes it visible.
		assertEquals(View.INVISIBLE, view.getVisibility());
		// 200 px is 100 dp at density 2, drawn 200 px wide.
		assertEquals(200, view.getChildAt(0).getLayoutParams().width);
		icon.show();
		assertEquals(View.VISIBLE, view.getVisibility());

		// 400 px, corners reversed, is 200 dp: capped at 124 dp, 248 px.
		new DirectTapIcon().load("DirectTap", 400, 40, 0, 0, "other key");
		assertEquals(248, ((ViewGroup)lastAdded()).getChildAt(0).getLayoutParams().width);
		// Loading a second icon with another key must leave the starter in DirectTapManager as it
		// was.
		assertSame(starter, DirectTapManager.starter);

		icon.close();
		assertNull(view.getParent());
	}

	@Test
	public void gameFeatIconsRefreshAtTheIntervalUntilClosed()
	{
		GameFeatIcon icon = new GameFeatIcon();
		icon.load("GameFeat", 0, 0, 100, 100, "", "30");
		TextView view = (TextView)lastAdded();
		icon.show();
		Unity.idle();
		assertEquals("AD 1", view.getText().toString());
		wait(30);
		assertEquals("AD 2", view.getText().toString());
		// Closing must stop the refresh: after another 30 seconds the text is still "AD 2".
		icon.close();
		wait(30);
		assertEquals("AD 2", view.getText().toString());
		assertNull(view.getParent());

		// An interval that is not a positive number keeps 60 seconds.
		GameFeatIcon byDefault = new GameFeatIcon();
		byDefault.load("GameFeat", 0, 0, 100, 100, "", "-5");
		TextView other = (TextView)lastAdded();
		byDefault.show();
		wait(30);
		assertEquals("AD 1", other.getText().toString());
		wait(30);
		assertEquals("AD 2", other.getText().toString());
	}

	@Test
	public void inMobiBannerReportsItsLoadAndFetchesOnShow()
	{
		InMobiBanner banner = new InMobiBanner();
		banner.load("InMobi", 0, 0, 320, 50, "key");
		TextView view = (TextView)lastAdded();
		banner.show();
		Unity.idle();
		assertEquals("AD", view.getText().toString());
		banner.close();
		assertNull(view.getParent());
		// Unlike the other icons, this banner is expected to report OnLoadStart and OnLoadSuccess
		// ahead of the show.
		assertEquals(Arrays.asList("InMobi.OnLoadStart()", "InMobi.OnLoadSuccess()", "InMobi.OnShowSuccess()", "InMobi.OnCloseSuccess()"), messages());
	}
}
