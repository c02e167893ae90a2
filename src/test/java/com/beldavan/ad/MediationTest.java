/*
 * Plays AdMob's part against the custom interstitial events. request hands an event a fresh
 * Listener, the activity and a server parameter, then lets the game thread run; the test shows the
 * ad, closes its dialog, and compares what that Listener heard. A Listener belongs to one request,
 * so a later request's callbacks never land in an earlier list.
 */
package com.beldavan.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Unity;

/** Plays AdMob's part: it requests an interstitial from a custom event, then shows it. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest
{
	/**
	 * One shared ad request used for every call, since these events are expected to act only on
	 * the server parameter.
	 */
	private static final MediationAdRequest REQUEST = new MediationAdRequest(null, null, null, false, null);
	private Activity activity;

	/** AdMob's listener: what reaches it. */
	private static class Listener implements CustomEventInterstitialListener
	{
		/**
		 * Only received, failed and dismissed are recorded; present and leave add nothing, so the
		 * expected lists never name them.
		 */
		final List<String> heard = new ArrayList<String>();

		public void onReceivedAd()
		{
			heard.add("received");
		}

		public void onFailedToReceiveAd()
		{
			heard.add("failed");
		}

		public void onDismissScreen()
		{
			heard.add("dismissed");
		}

		public void onPresentScreen()
		{
		}

		public void onLeaveApplication()
		{
		}
	}

	@Before
	public void startGame()
	{
		activity = Unity.startGame();
	}

	private Listener request(CustomEventInterstitial event, String serverParameter)
	{
		Listener listener = new Listener();
		event.requestInterstitialAd(listener, activity, "label", serverParameter, REQUEST, null);
		Unity.idle();
		return listener;
	}

	private static void userCloses()
	{
		// Pressing the negative button of the latest alert dialog is how these tests close the ad
		// as a user would.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Unity.idle();
	}

	@Test
	public void zucksMediation()
	{
		ZucksMediation event = new ZucksMediation();
		// The server parameter is a JSON object of the form AdUtility.stringToMap reads.
		Listener listener = request(event, "{\"MediaId\":\"1234\"}");
		event.showInterstitial();
		Unity.idle();
		userCloses();
		assertEquals(Arrays.asList("received", "dismissed"), listener.heard);

		ZucksMediation noAd = new ZucksMediation();
		Listener failed = request(noAd, "{\"MediaId\":\"none\"}");
		noAd.showInterstitial();
		Unity.idle();
		// A media id with no ad is still received; the failure only comes when the ad is shown.
		assertEquals(Arrays.asList("received", "failed"), failed.heard);

		assertEquals(Arrays.asList("failed"), request(new ZucksMediation(), "{}").heard);
		// Neither an object without MediaId nor text that is not JSON gets as far as received.
		assertEquals(Arrays.asList("failed"), request(new ZucksMediation(), "MediaId=1234").heard);
	}

	@Test
	public void iMobileMediation()
	{
		String spot = "{\"PublisherID\":\"publisher\",\"MediaId\":\"media\",\"SpotId\":\"MS1\"}";
		// Without SpotId the request fails at once.
		assertEquals(Arrays.asList("failed"), request(new iMobileMediation(), "{\"PublisherID\":\"publisher\",\"MediaId\":\"media\"}").heard);

		iMobileMediation event = new iMobileMediation();
		Listener first = request(event, spot);
		event.showInterstitial();
		userCloses();
		// The dismissal reaches AdMob once: a later dismissal of the next ad finds no listener.
		event.showInterstitial();
		// Cancelling the next ad's dialog must add nothing to first.heard, as the dismissal
		// reaches AdMob once.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Unity.idle();
		assertEquals(Arrays.asList("received", "dismissed"), first.heard);

		// The next ad is ready at once; showing twice finds none ready the second time.
		iMobileMediation again = new iMobileMediation();
		Listener second = request(again, spot);
		again.showInterstitial();
		again.showInterstitial();
		// The first show uses the ready ad and the second finds none, so "failed" follows
		// "received".
		assertEquals(Arrays.asList("received", "failed"), second.heard);
	}
}
