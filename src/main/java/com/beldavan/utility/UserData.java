/*
 * Static getters that read device, locale, package and storage details, mostly through the current
 * Unity activity. Most catch their exceptions and return null, -1 or "" instead. A generated id is
 * read from a text file. Its folder is built from the external storage root, a fixed folder name
 * and the package name, with separators between them. Two lookups check whether an installed
 * application matches a given label or package name.
 */
package com.beldavan.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class UserData
{
	/**
	 * Returns null without an activity or on any of the caught exceptions. The library throws
	 * IllegalStateException on the main thread, so calling this from the UI thread yields null.
	 */
	public static String getAdvertisingId()
	{
		String advertisingId = null;
		if (UnityPlayer.currentActivity != null)
		{
			AdvertisingIdClient.Info advertisingIdInfo = null;
			try
			{
				advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity);
			}
			catch (IOException e)
			{
			}
			catch (GooglePlayServicesNotAvailableException e)
			{
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (GooglePlayServicesRepairableException e)
			{
				e.printStackTrace();
			}
			
			if (advertisingIdInfo != null) advertisingId = advertisingIdInfo.getId();
		}
		return advertisingId;
	}
	
	/**
	 * Country of the configuration locale, such as "JP"; any exception, including a missing
	 * activity, gives null.
	 */
	public static String getCountryCode()
	{
		String countryCode = null;
		try
		{
			countryCode = UnityPlayer.currentActivity.getResources().getConfiguration().locale.getCountry();
		}
		catch (Exception exception)
		{
			
		}
		return countryCode;
	}
	
	/**
	 * SIM country code from TelephonyManager; null without an activity, without the service, or on
	 * any exception.
	 */
	public static String getCountryCodeSim()
	{
		String countryCode = null;
		if (UnityPlayer.currentActivity != null)
		{
			try
			{
				TelephonyManager manager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) countryCode = manager.getSimCountryIso();
			}
			catch (Exception exception)
			{
				
			}
		}
		return countryCode;
	}
	
	/**
	 * Returns the full path the context uses for the database file named dbname, or "" if that
	 * path is empty.
	 */
	public static String getDatabasesDirectory(Context context, String dbname)
	{
		File file = context.getDatabasePath(dbname);
		String databasesDirectory = file.getPath();
		if (databasesDirectory == null || databasesDirectory.length() <= 0)
		{
			databasesDirectory = "";
		}
		return databasesDirectory;
	}
	
	/**
	 * Needs a current activity; a null one makes the two-argument overload throw.
	 */
	public static String getDatabasesDirectory(String dbname)
	{
		return getDatabasesDirectory(UnityPlayer.currentActivity, dbname);
	}
	
	/**
	 * Any exception, such as a missing phone permission, results in null.
	 */
	public static String getDeviceId()
	{
		String deviceId = null;
		try
		{
			TelephonyManager manager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = manager.getDeviceId();
		}
		catch (Exception exception)
		{
			
		}
		return deviceId;
	}
	
	public static String getDeviceModel()
	{
		String deviceModel = null;
		try
		{
			deviceModel = Build.MODEL;
		}
		catch (Exception exception)
		{
			
		}
		return deviceModel;
	}
	
	/**
	 * Returns "" below API 9, otherwise the external storage root path.
	 */
	public static String getExternalStorageDirectory()
	{
		String externalStorageDirectory = "";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) return externalStorageDirectory;
		
		externalStorageDirectory = Environment.getExternalStorageDirectory().getPath();
		return externalStorageDirectory;
	}
	
	public static String getGenerateId()
	{
		return getGenerateId(UnityPlayer.currentActivity);
	}
	/**
	 * Reads the whole file one char at a time with the platform default charset. A missing file or
	 * an IOException gives "".
	 */
	public static String getGenerateId(Context context)
	{
		String generateId = "";
		try
		{
			String generateIdFilePath = getGenerateIdFilePath(context);
			File file = new File(generateIdFilePath);
			if (file.exists())
			{
				FileReader reader = new FileReader(file);
				int character = reader.read();
				while (character != -1)
				{
					generateId += (char)character;
					character = reader.read();
				}
				reader.close();
			}
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
		}
		return generateId;
	}
	
	public static String getGenerateIdFilePath()
	{
		return getGenerateIdFilePath(UnityPlayer.currentActivity);
	}
	/**
	 * When the save directory is "", the result is the bare relative name "GenerateId.txt". It
	 * relies on the directory already ending with a separator.
	 */
	public static String getGenerateIdFilePath(Context context)
	{
		String saveStorageDirectory = getSaveStorageDirectory(context);
		return "" + saveStorageDirectory + "GenerateId.txt";
	}
	/**
	 * Null without an activity, without the Wi-Fi service, or without connection info.
	 */
	public static String getMacAddress()
	{
		String macAddress = null;
		try
		{
			WifiManager manager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
			if (manager != null)
			{
				WifiInfo info = manager.getConnectionInfo();
				if (info != null)
				{
					macAddress = info.getMacAddress();
				}
			}
		}
		catch (Exception exception)
		{
			
		}
		return macAddress;
	}
	
	public static String getPackageName()
	{
		String packageName = null;
		try
		{
			packageName = UnityPlayer.currentActivity.getPackageName();
		}
		catch (Exception exception)
		{
			
		}
		return packageName;
	}
	
	public static String getSaveStorageDirectory()
	{
		return getSaveStorageDirectory(UnityPlayer.currentActivity);
	}
	/**
	 * Builds root, separator, fixed folder, separator, package name, then a trailing separator, so
	 * a file name can be appended directly. Returns "" when the context is null, when the API is
	 * below 9, or when any part is empty.
	 */
	public static String getSaveStorageDirectory(Context context)
	{
		String saveStorageDirectory = "";
		if (context == null) return saveStorageDirectory;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) return saveStorageDirectory;
		
		String externalStorageDirectory = Environment.getExternalStorageDirectory().getPath();
		String packageName = context.getPackageName();
		String corporation = "ExampleCorp";
		if (externalStorageDirectory == null || externalStorageDirectory.length() <= 0 || corporation == null || corporation.length() <= 0 || packageName == null || packageName.length() <= 0) return saveStorageDirectory;
		
		saveStorageDirectory = externalStorageDirectory + File.separator + corporation + File.separator + packageName + File.separator;
		return saveStorageDirectory;
	}
	
	/**
	 * Returns -1 when the package is not found. Only that exception is caught, so a missing
	 * activity throws.
	 */
	public static int getVersionCode()
	{
		int versionCode = -1;
		try
		{
			PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * Returns null when the package is not found; a missing activity throws, as in getVersionCode.
	 */
	public static String getVersionName()
	{
		String versionName = null;
		try
		{
			PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionName = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
    /**
     * Loads the label of every installed app and returns true on the first full case-insensitive
     * match; a substring does not count. A missing activity, an empty name or an empty app list
     * gives false.
     */
    public static boolean isExistApplicationFromApplicationName(String applicationName)
	{
		if (UnityPlayer.currentActivity == null) return false;
		if (applicationName == null || applicationName.length() <= 0) return false;
		
		PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
		List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_ACTIVITIES);
		if (applicationInfoList == null) return false;
		if (applicationInfoList.size() <= 0) return false;
		
		// Locale.ENGLISH keeps the case mapping independent of the device locale, for example
		// Turkish dotted and dotless i.
		applicationName = applicationName.toLowerCase(Locale.ENGLISH);
		
		for (int i = 0, size = applicationInfoList.size(); i < size; i++)
		{
			if (applicationInfoList.get(i) == null) continue;
			
			String label = applicationInfoList.get(i).loadLabel(packageManager).toString();
			if (label == null) continue;
			
			if (label.toLowerCase(Locale.ENGLISH).equalsIgnoreCase(applicationName)) return true;
		}
    	return false;
	}
    /**
     * Same scan as the label lookup, but it compares each app's package name, so no labels are
     * loaded.
     */
    public static boolean isExistApplicationFromPackageName(String packageName)
	{
		if (UnityPlayer.currentActivity == null) return false;
		if (packageName == null || packageName.length() <= 0) return false;
		
		PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
		List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_ACTIVITIES);
		if (applicationInfoList == null) return false;
		if (applicationInfoList.size() <= 0) return false;
		
		packageName = packageName.toLowerCase(Locale.ENGLISH);
		
		for (int i = 0, size = applicationInfoList.size(); i < size; i++)
		{
			if (applicationInfoList.get(i) == null) continue;
			
			String label = applicationInfoList.get(i).packageName;
			if (label == null) continue;
			
			if (label.toLowerCase(Locale.ENGLISH).equalsIgnoreCase(packageName)) return true;
		}
		return false;
	}
}
