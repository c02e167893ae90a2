/*
 * Drives RuntimePermissions through a simulated system request. A test asks through
 * requestPermissions or showPermissions, answer takes the request the activity started and feeds
 * back one result per permission, and the Unity messages are compared. The fragment and the
 * explanation dialog must live through the activity being recreated, so one test recreates it at
 * each step and points UnityPlayer.currentActivity at the new one.
 */
package com.beldavan.runtimepermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Unity.messages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import testing.Unity;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionsTest
{
	/**
	 * The intent extras in which the permission request carries its names and the answer brings
	 * back the results.
	 */
	private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
	private static final String[] CAMERA_AND_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	private Activity activity;

	@Before
	public void startGame()
	{
		activity = Unity.startGame();
	}

	/** The user's answer to the system's request, one result a permission asked for. */
	private String[] answer(int ... results)
	{
		// Takes the started permission request and replies with its own names, so the results line
		// up with what was asked.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		String[] asked = request.intent.getStringArrayExtra(NAMES);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked).putExtra(RESULTS, results));
		Unity.idle();
		return asked;
	}

	@Test
	public void grantedPermissionsAreNotAskedFor()
	{
		shadowOf(activity.getApplication()).grantPermissions(CAMERA_AND_AUDIO);
		// With both permissions granted nothing is asked, and the only message is
		// OnAlreadyPermissionsRoot.
		RuntimePermissions.requestPermissions(false, "Perms", "", "", "", CAMERA_AND_AUDIO);
		assertEquals(Arrays.asList("Perms.OnAlreadyPermissionsRoot()"), messages());
	}

	@Test
	public void deniedPermissionsAreAskedAndAnswered()
	{
		RuntimePermissions.requestPermissions(false, "Perms", "", "", "", CAMERA_AND_AUDIO);
		Unity.idle();
		assertEquals(Arrays.asList(CAMERA_AND_AUDIO), Arrays.asList(answer(0, -1)));
		// Each permission is sent as "name;result", joined by commas; 0 is granted and -1 is
		// denied, as the answer gave them.
		assertEquals(Arrays.asList("Perms.OnRequestPermissionsResultRoot(android.permission.CAMERA;0,android.permission.RECORD_AUDIO;-1)"), messages());
		// Once answered, the fragment is expected to be gone from the activity.
		assertNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
	}

	@Test
	public void explanationComesFirstWhenLoadTextIsSet()
	{
		RuntimePermissions.requestPermissions(true, "Perms", "Camera", "To take photos", "OK", new String[] {Manifest.permission.CAMERA});
		Unity.idle();
		AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(explanation.isShowing());
		assertEquals("To take photos", shadowOf(explanation).getMessage().toString());
		// With true as first argument and the texts set, the explanation shows first and nothing
		// is asked before OK is pressed.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Unity.idle();
		answer(0);
		assertEquals(Arrays.asList("Perms.OnRequestPermissionsResultRoot(android.permission.CAMERA;0)"), messages());
		// The request fragment goes under the tag "requestPermissions" and is expected removed
		// after the answer.
		assertNull(activity.getFragmentManager().findFragmentByTag("requestPermissions"));
	}

	@Test
	public void requestOutlivesTheActivityBeingRecreated()
	{
		// An activity built here can be recreated; UnityPlayer.currentActivity is set by hand as
		// each new instance appears.
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
		activity = game.get();
		UnityPlayer.currentActivity = activity;
		RuntimePermissions.requestPermissions(true, "Perms", "Camera", "To take photos", "OK", new String[] {Manifest.permission.CAMERA});
		Unity.idle();

		// Rotated while the explanation shows: the new activity shows it again.
		UnityPlayer.currentActivity = activity = game.recreate().get();
		// DialogFragmentEx keeps its texts and permissions in its arguments, so the fragment made
		// again can show the explanation on the new activity.
		Unity.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Unity.idle();
		assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayExtra(NAMES)));

		// Rotated while the system asks: the answer reaches the fragment made again, which asks no more.
		UnityPlayer.currentActivity = activity = game.recreate().get();
		Unity.idle();
		// The fragment made again must not start a second request.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		activity.getFragmentManager().findFragmentById(android.R.id.content).onRequestPermissionsResult(153, new String[] {Manifest.permission.CAMERA}, new int[] {0});
		assertEquals(Arrays.asList("Perms.OnRequestPermissionsResultRoot(android.permission.CAMERA;0)"), messages());
	}

	@Test
	public void emptyListAndBlankNames()
	{
		RuntimePermissions.showPermissions("Perms", Collections.<String>emptyList());
		// An empty list asks nothing and sends OnNoPermissionsRoot.
		assertEquals(Arrays.asList("Perms.OnNoPermissionsRoot()"), messages());

		// A blank name is skipped, and the results after it stay with their own permission.
		RuntimePermissions fragment = new RuntimePermissions("Perms", null);
		fragment.onRequestPermissionsResult(153, new String[] {Manifest.permission.CAMERA, "", Manifest.permission.RECORD_AUDIO}, new int[] {-1, 0, 0});
		// Index 1, because the empty list already sent the first message; the results follow their
		// own names, so RECORD_AUDIO keeps 0 and takes nothing from the blank.
		assertEquals("Perms.OnRequestPermissionsResultRoot(android.permission.CAMERA;-1,android.permission.RECORD_AUDIO;0)", messages().get(1));
	}
}
