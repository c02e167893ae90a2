package example;

import android.content.DialogInterface;

import com.beldavan.ad.AsterIcon;
import com.beldavan.ad.NendInterstitial;
import com.beldavan.utility.Dialog;
import com.beldavan.utility.Screen;
import com.beldavan.utility.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Unity;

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
		Unity.startGame();

		// The game script's calls, as AndroidJavaClass / AndroidJavaObject make them.
		System.out.println("Screen.getFullScreenSize() = " + Screen.getFullScreenSize());
		System.out.println("UserData.getPackageName() = " + UserData.getPackageName());
		System.out.println("UserData.getVersionName() = " + UserData.getVersionName());

		new Dialog().show(0, "Welcome", "Start the game?", "Yes", "Menu", "OnYes", "start", "", "", "", "", "No", "Menu", "OnNo", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Unity.idle();

		AsterIcon icon = new AsterIcon();
		icon.load("Icon", 0, 0, 100, 100, "aster-key");
		icon.show();
		icon.close();

		NendInterstitial interstitial = new NendInterstitial();
		interstitial.load("Interstitial", "3172", "nend-api-key");
		Unity.idle();
		interstitial.show();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Unity.idle();

		for (String message : Unity.messages())
		{
			System.out.println("UnitySendMessage " + message);
		}
	}
}
