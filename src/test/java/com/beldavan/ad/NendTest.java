/*
 * Tests NendDialog and NendInterstitial in a simulated activity by matching the Unity messages
 * they send, in order, against what each case should produce. The dialog ad is found through the
 * latest dialog's content group, and the interstitial is closed by pressing a button of the latest
 * alert dialog.
 */
package com.beldavan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Unity.messages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class NendTest
{
	@Before
	public void startGame()
	{
		Unity.startGame();
	}

	@Test
	public void nendDialogReportsLoadClickAndReturn()
	{
		NendDialog ad = new NendDialog();
		ad.load("Nend", "3172", "api key");
		Unity.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// AdDialogBase.load sets the ad's view as the dialog's content, so it is the first child
		// of the content group.
		NendAdView view = (NendAdView)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The ad's ViewSwitcher fills the view once an ad is received.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getChildAt(0).getLayoutParams().width);

		view.performClick();
		// close dismisses the dialog through AdDialogBase.close; no close message is expected,
		// only click and return.
		ad.close();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("Nend.OnLoadStart()", "Nend.OnLoadSuccess()", "Nend.OnClickAd()", "Nend.OnReturnFromAd()"), messages());
	}

	@Test
	public void nendDialogFailures()
	{
		new NendDialog().load("NoNumber", "spot", "api key");
		new NendDialog().load("NoKey", "3172", "");
		new NendDialog().load("NoAd", "0", "api key");
		Unity.idle();
		// Only "0" gets past the checks to the SDK, so it alone reports OnLoadStart before its
		// failure.
		assertEquals(Arrays.asList("NoNumber.OnLoadFailure()", "NoKey.OnLoadFailure()", "NoAd.OnLoadStart()", "NoAd.OnLoadFailure()"), messages());
	}

	@Test
	public void nendInterstitialLoadsShowsAndClosesOnAnyClick()
	{
		NendInterstitial ad = new NendInterstitial();
		ad.load("Nend", "3172");
		// A load with only a spot id, one with a spot id that is not a number, and one with spot 0
		// each fail.
		ad.load("Nend", "spot", "api key");
		ad.load("Nend", "0", "api key");
		Unity.idle();
		// With no load succeeded yet, this show sends OnShowFailure.
		ad.show();
		ad.load("Nend", "3172", "api key");
		Unity.idle();
		ad.show();
		// The positive button is pressed here to show that any button closes the ad.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Unity.idle();
		// A missing key and a spot id that is not a number fail at once; spot 0 is refused by the SDK.
		assertEquals(Arrays.asList("Nend.OnLoadFailure()", "Nend.OnLoadFailure()", "Nend.OnLoadFailure()", "Nend.OnShowFailure()", "Nend.OnLoadSuccess()", "Nend.OnShowSuccess()", "Nend.OnCloseStart()", "Nend.OnCloseSuccess()"), messages());
	}
}
