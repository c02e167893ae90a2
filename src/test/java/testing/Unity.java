package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Unity's part in the tests: the game's activity, the UI thread's queue and the game's messages. */
public final class Unity
{
	/** A started activity, made the game's activity as Unity makes its own. */
	public static Activity startGame()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		return activity;
	}

	/** Runs what is queued on the UI thread, as the SDKs' answers are. */
	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Unity messages sent so far in this test, as "gameObject.method(parameter)". */
	public static List<String> messages()
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
		return messages;
	}
}
