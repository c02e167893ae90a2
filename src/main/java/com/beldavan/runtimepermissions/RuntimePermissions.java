/*
 * Requests Android runtime permissions for a Unity game object and reports each outcome back with
 * UnitySendMessage. requestPermissions works on the UI thread. It answers OnAlreadyPermissionsRoot
 * when the platform is below Marshmallow or nothing is left to grant. Otherwise it either adds a
 * DialogFragmentEx with the title, message, ok text and the denied list, or calls showPermissions.
 * showPermissions adds a hidden instance of this fragment, whose onCreate makes the system
 * request. onRequestPermissionsResult turns the answer into "name;code" pairs joined by commas,
 * sends them, then removes the fragment, so each instance serves one request.
 */
package com.beldavan.runtimepermissions;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissions extends Fragment {
	/**
	 * Only results carrying this code are formatted and sent to Unity; any other code is just
	 * logged.
	 */
	private final static int REQUEST_CODE = 153;

	/**
	 * Returns the permissions not yet granted, in input order, skipping null or empty entries;
	 * granted ones are only logged. A null or empty array gives null, while an array of only
	 * granted or blank entries gives an empty list. For example, {"A", "", "B"} with A granted
	 * gives ["B"]. checkSelfPermission exists only from API 23, which is why the caller checks the
	 * SDK level first.
	 */
	private static List<String> GetDeniedPermissions(String[] permissions) {
		if (permissions == null || 0 == permissions.length) {
			return null;
		}
		
		List<String> rtn = new ArrayList<String>();
		List<String> log = new ArrayList<String>();
		for (String permission : permissions) {
			// Nullとブランクは読み飛ばす。
			if (permission == null || permission.length() == 0) {
				continue;
			}
			int permissionCheck = UnityPlayer.currentActivity.checkSelfPermission(permission);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				log.add(permission);
			}
			else {
				rtn.add(permission);
			}
		}
		
		if (log.size() > 0) {
			Log.i("RuntimePermissions.GetDeniedPermissions", "already : " + join(";", log));
		}
		
		return rtn;
	}
	
	/**
	 * toArray turns an empty list into null, so an empty list joins to "".
	 */
	private static String join(String sep, List<String> arr) {
		return join(sep, toArray(arr));
	}
	// 存在してない場合はブランクを返す。
	private static String join(String sep, String ... arr) {
		// A single element is returned as is; otherwise the separator goes only between elements,
		// so join(";", "a", "b", "c") gives "a;b;c". A null element appends the text "null", as
		// StringBuilder does.
		if (arr == null || arr.length == 0) {
			return "";
		}
		if (arr.length == 1) {
			return arr[0];
		}
		boolean bFirst = true;
		StringBuilder sb = new StringBuilder();
		for (String x : arr){
			if (bFirst) {
				bFirst = false;
			}
			else {
				sb.append(sep);
			}
			sb.append(x);	
		}
		return sb.toString();
	}
	// itemとresultのlengthが異なる場合はブランクを返す。
	private static String join(String itemSep, String resultSep, String[] item, int[] result) {
		// Pairs each permission with the grant code at the same index as "name<resultSep>code" and
		// joins the pairs with itemSep. With item {"A", "", "B"}, result {0, -1, -1} and
		// separators "," and ";", the result is "A;0,B;-1".
		if (itemSep == null || itemSep == "" || resultSep == null || resultSep == "" || item == null || result == null || item.length != result.length) {
			return "";
		}
		List<String> log = new ArrayList<String>();
		
		int index = 0;
		for (String x : item) {
			int r = result[index];
			// 存在しなくても処理は継続
			if (x == null || x.length() == 0) {
				// The index still advances for a skipped name, so later names stay paired with
				// their own codes.
				index += 1;
				continue;
			}
			log.add(join(resultSep, new String[] {x, ""+ r}));
			index += 1;
		}
		return join(itemSep, log);
	}
	/**
	 * Each int is converted to decimal text and then joined, so {0, -1} with ";" gives "0;-1".
	 */
	private static String join(String sep, int ... arr) {
		if (arr == null || arr.length == 0) {
			return "";
		}
		String[] rtn = new String[arr.length];
		int i = 0;
		for (int x : arr){
			rtn[i] = "" + x;
			i += 1;
		}
		return join(sep, rtn);
	}
	
	/**
	 * Exceptions raised while posting are reported to the game object as
	 * OnRequestPermissionsErrorRoot with the exception text. So are exceptions from the Runnable
	 * when the caller is already on the UI thread, because runOnUiThread then runs it at once.
	 */
	public static void requestPermissions(final boolean loadText, final String gameObjectName, final String title, final String message, final String ok, final String[] permissions) {
		try
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Below Marshmallow, permissions are granted at install time, so there is
					// nothing to request.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						UnityPlayer.UnitySendMessage(gameObjectName, "OnAlreadyPermissionsRoot", "");
						return;
					}
					
					List<String> tgt = GetDeniedPermissions(permissions);
					// A null list (no input) and an empty list (all granted or all blank) both
					// mean there is nothing to ask for.
					if (tgt == null || tgt.size() == 0) {
						UnityPlayer.UnitySendMessage(gameObjectName, "OnAlreadyPermissionsRoot", "");
						return;
					}
					
					// commitAllowingStateLoss lets the commit go through even after the activity
					// has saved its state, where commit would throw.
					if (loadText) {
						UnityPlayer.currentActivity.getFragmentManager()
						.beginTransaction()
						.add(new DialogFragmentEx(gameObjectName, title, message, ok, tgt), "requestPermissions")
						.commitAllowingStateLoss();
					}
					else {
						showPermissions(gameObjectName, tgt);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			String message2 = "" + e.toString();
			Log.i("RuntimePermissions.requestPermissions", "requestPermissions : " + message2);
			UnityPlayer.UnitySendMessage(gameObjectName, "OnRequestPermissionsErrorRoot", message2);
		}
	}
	/**
	 * An empty or null list answers OnNoPermissionsRoot. Otherwise a new fragment is added to the
	 * activity's content container and hidden in the same transaction; it only exists to run the
	 * request in onCreate.
	 */
	public static void showPermissions(final String gameObjectName, final List<String> permissions) {
		if (permissions == null || permissions.size() == 0) {
			UnityPlayer.UnitySendMessage(gameObjectName, "OnNoPermissionsRoot", "");
			return;
		}
		
		ViewGroup contents = (ViewGroup)UnityPlayer.currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);

		RuntimePermissions tgt = new RuntimePermissions(gameObjectName, permissions);
		FragmentManager fm = UnityPlayer.currentActivity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(contents.getId(), tgt);
		ft.hide(tgt);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * The Unity target for the answer; it is the only field kept across recreation.
	 */
	private String gameObjectName;
	/**
	 * Exists only in memory, so a recreated fragment has no list and does not ask again.
	 */
	private List<String> permissions;
	
	/** For the framework, which makes the fragment again when the activity is recreated. */
	public RuntimePermissions() {
	}
	
	public RuntimePermissions(String gameObjectName, List<String> permissions) {
		this.gameObjectName = gameObjectName;
		this.permissions = permissions;
	}
	
	/**
	 * Returns null instead of an empty array for a null or empty list; the join helpers treat null
	 * as "".
	 */
	private static String[] toArray(List<String> li) {
		if (li == null) {
			return null;
		}
        int size = li.size();
        if (size == 0) {
        	return null;
        }
        String[] rtn = new String[size];
        li.toArray(rtn);
        return rtn;
	}
	
	/**
	 * Runs once the hidden fragment is attached, which is when showPermissions' transaction
	 * commits.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated fragment only takes back its game object: the answer to the request already
		// made comes to it.
		if (savedInstanceState != null) {
			gameObjectName = savedInstanceState.getString("gameObjectName");
			return;
		}
		// The answer arrives in onRequestPermissionsResult with REQUEST_CODE.
		requestPermissions(toArray(permissions), REQUEST_CODE);
	}
	/**
	 * Saving the name lets the recreated fragment route the pending answer to the right game
	 * object.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("gameObjectName", gameObjectName);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * With permissions {"A", "B"} and results {0, -1}, the message is "A;0,B;-1". Here 0 is
	 * PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		Log.i("RuntimePermissions.onRequestPermissionsResult", "requestCode : " + requestCode + ", permissions : " + join(";", permissions) + ", grantResults : " + join(";", grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try
		{
			switch(requestCode) {
	        	case REQUEST_CODE:
	    			String permissionResult = join(",", ";", permissions, grantResults);
	    			
	    			Log.i("RuntimePermissions.onRequestPermissionsResult", "permissionResult : " + permissionResult);
	    			UnityPlayer.UnitySendMessage(gameObjectName, "OnRequestPermissionsResultRoot", permissionResult);
	                break;
	        	default:
	                Log.i("RuntimePermissions.onRequestPermissionsResult.requestCode", "requestCode : " + requestCode);
	                break;
	        }
			// Removal happens for any request code, so the fragment leaves after its first answer.
			FragmentTransaction ft = UnityPlayer.currentActivity.getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.commitAllowingStateLoss();
		}
		catch (Exception e)
		{
			// Failures go to the game object as OnRequestPermissionsResultErrorRoot; if the
			// exception came before the removal, the fragment stays attached.
			e.printStackTrace();
			String message = "" + e.toString();
			Log.i("requestPermissions", "requestPermissions : " + message);
			UnityPlayer.UnitySendMessage(gameObjectName, "OnRequestPermissionsResultErrorRoot", message);
		}
	}
}
