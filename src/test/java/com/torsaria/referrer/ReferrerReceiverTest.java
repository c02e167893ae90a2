/*
 * Tests ReferrerReceiver's handling of install-referrer broadcasts under Robolectric. Before each
 * test, a game activity is started and a local RegistrationServer is started on a free port. The
 * app's "referrer.url" meta-data is then pointed at that server. Each test then broadcasts
 * referrers through installReferrer and checks the saved type, the device id, the Unity messages
 * and any receivers the meta-data chains on.
 */
package com.torsaria.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Unity.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import referrer.server.RegistrationServer;
import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest
{
	/**
	 * Static because Android creates First and Second itself, so they can reach no test instance;
	 * it is cleared before each test because it outlives them.
	 */
	private static final List<String> ran = new ArrayList<String>();
	private Context context;
	private Bundle metaData;
	private HttpServer server;

	/**
	 * A receiver that a test names in meta-data; it only records that it ran.
	 */
	public static class First extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			ran.add("First");
		}
	}

	public static class Second extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			ran.add("Second");
		}
	}

	@Before
	public void startServerAndGame() throws Exception
	{
		context = Unity.startGame();
		// Port 0 lets the system pick a free port, which is read back for the URL below.
		server = RegistrationServer.start(0);
		// The shadow's mutable package info is the one the app reads, so meta-data put here is
		// seen by the receiver.
		metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		metaData.putString("referrer.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/register");
		ran.clear();
	}

	@After
	public void stopServer()
	{
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/** Broadcasts an install referrer, then waits for its post to the server, if any. */
	private void installReferrer(String referrer) throws Exception
	{
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName());
		// The extra is sent URL-encoded, so "utm_source=3&utm_medium=x" arrives as
		// "utm_source%3D3%26utm_medium%3Dx". A null referrer leaves the extra out.
		if (referrer != null) intent.putExtra("referrer", URLEncoder.encode(referrer, "UTF-8"));
		context.sendBroadcast(intent);
		// Delivers the queued broadcast on the main looper.
		Unity.idle();
		final CountDownLatch posted = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in order, so this no-op runs only after
		// every task queued on it before, such as a post the receiver started.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
		{
			public void run()
			{
				posted.countDown();
			}
		});
		posted.await();
		// Runs what those tasks posted back to the main thread, such as saving the id and sending
		// its Unity message.
		Unity.idle();
	}

	@Test
	public void referrerIsStoredAndRegisteredOnce() throws Exception
	{
		installReferrer("utm_source=3&utm_medium=x");
		String deviceId = ReferrerReceiver.LoadDeviceId();
		assertFalse(deviceId.isEmpty());
		assertEquals(3, ReferrerReceiver.loadType());
		assertEquals("3", context.getSharedPreferences(ReferrerReceiver.SHARED_PREF_REFERRER, 0).getString(ReferrerReceiver.KEY_SOURCE_TYPE_STRING, null));
		// The type is sent before the id; the id comes from the server.
		assertEquals(Arrays.asList("Install Referrer.SaveType(3)", "Install Referrer.SaveDeviceId(" + deviceId + ")"), messages());

		// A second referrer saves its type but posts nothing: the server would give a new id.
		installReferrer("utm_source=5");
		assertEquals(5, ReferrerReceiver.loadType());
		// The second referrer did not replace the id the first one received.
		assertEquals(deviceId, ReferrerReceiver.LoadDeviceId());

		ReferrerReceiver.resetType();
		// -1 is what loadType gives when no type is saved.
		assertEquals(-1, ReferrerReceiver.loadType());
	}

	@Test
	public void emptyReferrerOnlySetsTheSentFlag() throws Exception
	{
		installReferrer(null);
		// With no referrer extra, only this flag is set. Once it is set, the later referrer below
		// saves its type but posts nothing, so the id stays "".
		assertTrue(context.getSharedPreferences(ReferrerReceiver.SHARED_PREF_REFERRER, 0).getBoolean(ReferrerReceiver.KEY_SOURCE_SENT_STATUS, false));
		installReferrer("utm_source=3");
		assertEquals(3, ReferrerReceiver.loadType());
		assertEquals("", ReferrerReceiver.LoadDeviceId());
	}

	@Test
	public void parametersWithoutValuesAreSkippedOver() throws Exception
	{
		// Neither "utm_content=" (empty value) nor "gclid" (no '=') stops parsing, so the source 3
		// is still found and registered.
		installReferrer("utm_content=&gclid&utm_source=3");
		assertEquals(3, ReferrerReceiver.loadType());
		assertNotEquals("", ReferrerReceiver.LoadDeviceId());
	}

	@Test
	public void sourceThatIsNotANumberSavesNoType() throws Exception
	{
		installReferrer("utm_source=google");
		// "google" is not a number, so no type is saved and nothing is posted or sent.
		assertEquals(-1, ReferrerReceiver.loadType());
		assertEquals("", ReferrerReceiver.LoadDeviceId());
		assertTrue(messages().isEmpty());
	}

	@Test
	public void receiversNamedInMetaDataRunInOrderUntilOneIsMissing() throws Exception
	{
		metaData.putString("com.beldavan.referrer.ReferrerReceiver_1", First.class.getName());
		metaData.putString("com.beldavan.referrer.ReferrerReceiver_2", Second.class.getName());
		// There is no _3 key, so the chain stops before _4, and First runs only once.
		metaData.putString("com.beldavan.referrer.ReferrerReceiver_4", First.class.getName());
		installReferrer("utm_source=3");
		assertEquals(Arrays.asList("First", "Second"), ran);
		// The chained receivers do not keep the referrer from being registered.
		assertNotEquals("", ReferrerReceiver.LoadDeviceId());
	}
}
