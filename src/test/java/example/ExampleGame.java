package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.beldavan.ad.AsterIcon;
import com.beldavan.ad.NendInterstitial;
import com.beldavan.utility.Dialog;
import com.beldavan.utility.Screen;
import com.beldavan.utility.UserData;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: what a game script calls, with Unity's part played under Robolectric. It is not part
 * of the test run. Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame
{
	@Test
	public void play()
	{
		// Unity's part: the game's activity.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		// The game script's calls, as AndroidJavaClass / AndroidJavaObject make them.
		System.out.println("Screen.getFullScreenSize() = " + Screen.getFullScreenSize());
		System.out.println("UserData.getPackageName() = " + UserData.getPackageName());
		System.out.println("UserData.getVersionName() = " + UserData.getVersionName());

		new Dialog().show(0, "Welcome", "Start the game?", "Yes", "Menu", "OnYes", "start", "", "", "", "", "No", "Menu", "OnNo", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AsterIcon icon = new AsterIcon();
		icon.load("Icon", 0, 0, 100, 100, "aster-key");
		icon.show();
		icon.close();

		NendInterstitial interstitial = new NendInterstitial();
		interstitial.load("Interstitial", "3172", "nend-api-key");
		shadowOf(Looper.getMainLooper()).idle();
		interstitial.show();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("Unity"))
		{
			System.out.println("UnitySendMessage " + message.msg);
		}
	}
}
