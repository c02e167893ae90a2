/*
 * Checks the dialog, progress dialog, screen, URL scheme and user data helpers in a simulated
 * activity. Each test calls a helper as the game would and looks at what it leaves behind: the
 * latest dialog, the started intent, the window's state, a returned value or a Unity message. The
 * device facts are stubbed first, so each getter can be compared against a known value.
 */
package com.beldavan.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Unity.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest
{
	private Activity activity;

	@Before
	public void startGame()
	{
		activity = Unity.startGame();
	}

	private static void showDialog(String positive, String neutral, String negative)
	{
		// Each button takes a label, game object, method and argument, in positive, neutral,
		// negative order; the tests change only the labels.
		new Dialog().show(0, "Title", "Text", positive, "Pos", "OnPositive", "p", neutral, "Neu", "OnNeutral", "n", negative, "Neg", "OnNegative", "-");
	}

	@Test
	public void dialogButtonsSendTheirOwnMessages()
	{
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
		// A new dialog for each button, since pressing a button of an AlertDialog dismisses it.
		for (int button : buttons)
		{
			showDialog("Yes", "Later", "No");
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			Unity.idle();
		}
		// Each button sends only its own message, written "Object.Method(argument)".
		assertEquals(Arrays.asList("Pos.OnPositive(p)", "Neu.OnNeutral(n)", "Neg.OnNegative(-)"), messages());
	}

	@Test
	public void dialogWithoutButtonLabelsIsNotShown()
	{
		showDialog("", null, "");
		// With every label empty or null, no alert dialog is expected at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void progressDialogIsSharedAndClosed()
	{
		new ProgressDialog().show(0, "Wait", "Loading");
		android.app.Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// The progress dialog is expected to be one the user can't cancel.
		assertFalse(shadowOf(first).isCancelable());

		new ProgressDialog().show(0, "Wait", "Again");
		android.app.Dialog second = ShadowDialog.getLatestDialog();
		// A second show closes the first, so at most one progress dialog shows at a time.
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());

		// Closing through a new instance still closes it, so the dialog is shared across
		// instances.
		new ProgressDialog().close();
		assertFalse(second.isShowing());
	}

	@Test
	public void screenSizeAndSystemUiVisibility()
	{
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(size);
		// The full size is the display's real size written as "width_height".
		assertEquals(size.x + "_" + size.y, Screen.getFullScreenSize());

		Screen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, activity.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void urlSchemeSendsTheResultCode()
	{
		UrlScheme.open("https://example.com/", "Browser", "OnUrlResult");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The intent that UrlScheme.open started is run as a UrlScheme activity, which is expected
		// to open the URL for a result.
		UrlScheme scheme = Robolectric.buildActivity(UrlScheme.class, started).setup().get();

		Intent view = shadowOf(scheme).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/", view.getDataString());

		shadowOf(scheme).receiveResult(view, Activity.RESULT_OK, null);
		// The result code goes out as the argument, and RESULT_OK is -1, so "(-1)"; then the
		// activity finishes.
		assertEquals(Arrays.asList("Browser.OnUrlResult(-1)"), messages());
		assertTrue(scheme.isFinishing());
	}

	@Test
	public void deviceAndAppFacts() throws Exception
	{
		// The phone state permission is granted so the device id and SIM country can be read.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("358240051111110");
		shadowOf(telephony).setSimCountryIso("jp");
		WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:12:34:56");

		assertEquals("358240051111110", UserData.getDeviceId());
		assertEquals("jp", UserData.getCountryCodeSim());
		// The plain country code is the one from the configuration's locale, not the SIM's.
		assertEquals(activity.getResources().getConfiguration().locale.getCountry(), UserData.getCountryCode());
		assertEquals("02:00:00:12:34:56", UserData.getMacAddress());
		assertEquals(android.os.Build.MODEL, UserData.getDeviceModel());
		assertEquals("com.beldavan.plugin", UserData.getPackageName());
		assertEquals(1, UserData.getVersionCode());
		assertEquals("1.0", UserData.getVersionName());

		// Play services refuse the main thread; off it the id is the same each time.
		assertNull(UserData.getAdvertisingId());
		final AtomicReference<String> first = new AtomicReference<String>();
		final AtomicReference<String> second = new AtomicReference<String>();
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				// Both calls run on the same worker thread so the two ids can be compared.
				first.set(UserData.getAdvertisingId());
				second.set(UserData.getAdvertisingId());
			}
		});
		thread.start();
		thread.join();
		assertNotNull(first.get());
		assertEquals(first.get(), second.get());
	}

	@Test
	public void storagePathsAndGeneratedId() throws Exception
	{
		String external = Environment.getExternalStorageDirectory().getPath();
		assertEquals(external, UserData.getExternalStorageDirectory());
		assertEquals(activity.getDatabasePath("game.db").getPath(), UserData.getDatabasesDirectory("game.db"));
		// The save directory is external storage plus a fixed folder and the package name, ending
		// in '/'.
		String save = external + "/ExampleCorp/com.beldavan.plugin/";
		assertEquals(save, UserData.getSaveStorageDirectory());
		assertEquals(save + "GenerateId.txt", UserData.getGenerateIdFilePath());

		// Before the file exists the id is an empty string.
		assertEquals("", UserData.getGenerateId());
		new File(save).mkdirs();
		FileWriter writer = new FileWriter(save + "GenerateId.txt");
		writer.write("id-1234");
		writer.close();
		// Once written, the file's text is read back as the id.
		assertEquals("id-1234", UserData.getGenerateId());
	}

	@Test
	public void installedAppsByLabelAndPackageName()
	{
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.example.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = "com.example.maps";
		maps.applicationInfo.nonLocalizedLabel = "Maps";
		shadowOf(activity.getPackageManager()).installPackage(maps);

		// Label and package name both match whatever the case, so "maps" finds "Maps" and the
		// upper-case name finds the package.
		assertTrue(UserData.isExistApplicationFromApplicationName("maps"));
		assertTrue(UserData.isExistApplicationFromPackageName("COM.EXAMPLE.MAPS"));
		assertFalse(UserData.isExistApplicationFromApplicationName("Mail"));
		assertFalse(UserData.isExistApplicationFromPackageName("com.example.mail"));
	}
}
