package com.beldavan.ad;

import static org.junit.Assert.assertEquals;
import static testing.Unity.messages;

import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest
{
	@Before
	public void startGame()
	{
		Unity.startGame();
	}

	private static void closeAd()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Unity.idle();
	}

	@Test
	public void zucksLoadsOnceShowsAndCloses()
	{
		new ZucksInterstitial().load("NoId", "");
		ZucksInterstitial ad = new ZucksInterstitial();
		ad.load("Zucks", "1234");
		// The first media id stays: a later load reports nothing.
		ad.load("Zucks", "5678");
		ad.show();
		Unity.idle();
		closeAd();
		assertEquals(Arrays.asList("NoId.OnLoadFailure()", "Zucks.OnLoadStart()", "Zucks.OnLoadSuccess()", "Zucks.OnShowStart()", "Zucks.OnShowSuccess()", "Zucks.OnCloseStart()", "Zucks.OnCloseSuccess()"), messages());
	}

	@Test
	public void iMobileRegistersOnceAndReportsOneSuccessPerLoad()
	{
		new iMobileInterstitial().load("NoPublisher", "", "media", "spot");
		iMobileInterstitial ad = new iMobileInterstitial();
		ad.load("iMobile", "publisher", "media", "IS1");
		Unity.idle();
		ad.show();
		closeAd();
		// The next ad got ready after the close: the load that follows reports it once.
		ad.load("iMobile", "publisher", "media", "IS1");
		Unity.idle();
		// Showing twice: the second finds no ad ready.
		ad.show();
		ad.show();
		assertEquals(Arrays.asList("NoPublisher.OnLoadFailure()", "iMobile.OnLoadSuccess()", "iMobile.OnShowSuccess()", "iMobile.OnCloseStart()", "iMobile.OnCloseSuccess()",
				"iMobile.OnLoadSuccess()", "iMobile.OnShowSuccess()", "iMobile.OnLoadFailure()"), messages());

		// Only the first load's spot is registered with the SDK, so another spot never gets ready.
		new iMobileInterstitial().load("Other", "publisher", "media", "IS2");
		Unity.idle();
		assertEquals(8, messages().size());
	}
}
