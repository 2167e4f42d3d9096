/*
 * Supplies device facts to the game: a hashed device GUID and the model name, each cached in
 * memory and stored through Cocos2dxHelper, plus channel, app version, vibration and the current
 * user ID kept by ScoreInterface. init must be called with a Context before GetDeviceGuid has to
 * build a new GUID and before Shake. Without it, getAppVersionName returns an empty string.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rendara.net.ScoreInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class Device {

	private static Context mActivity = null;
	private static String mDeviceGuid = "";
    private static String mDeviceName = "";
	private static String DEVICE_GUID_PREF_KEY = "DeviceGuid";
	private static String DEVICE_NAME_PREF_KEY = "DeviceName";
	private static String mChannel = "unknown";

	public static void init(Context activity) {
		mActivity = activity;
	}

	public static String GetDeviceGuid() {
		// Lookup order is memory, then the stored key, then a freshly built value; an empty string
		// means not yet resolved.
		if (mDeviceGuid.isEmpty()) {

			mDeviceGuid = Cocos2dxHelper.getStringForKey(
					DEVICE_GUID_PREF_KEY, "");
			if (mDeviceGuid.isEmpty()) {
				TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				String phoneId = telephonyManager.getDeviceId();
				if ( null == phoneId ) {
					phoneId = "";
				}
				String androidID = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID); 
				if ( null == androidID ) {
					androidID = "";
				}
				
				// Either part may be empty on its own; a random UUID is used only when both are,
				// so that GUID differs per install unless stored.
				mDeviceGuid = phoneId + androidID;
				if ( mDeviceGuid.isEmpty() ) {
					mDeviceGuid = UUID.randomUUID().toString();
				}
				
				mDeviceGuid = EncodeDeviceGuid(mDeviceGuid);

				// Nothing is stored when hashing gives an empty string, so the next call builds
				// the value again.
				if (!mDeviceGuid.isEmpty()) {
					Cocos2dxHelper.setStringForKey(
							DEVICE_GUID_PREF_KEY, mDeviceGuid);
				}
			}
		}

		return mDeviceGuid;
	}

	/**
	 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters, or an
	 * empty string for null or empty input or when MD5 is unavailable.
	 */
	public static String EncodeDeviceGuid(String deviceGuid) {
		String result = "";
		if (deviceGuid != null && !deviceGuid.isEmpty()) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(deviceGuid.getBytes());
				byte[] array = md5.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < array.length; ++i) {
					// Masking maps a signed byte into 0 to 255, e.g. -1 becomes 255 and prints as
					// "ff".
					sb.append(String.format("%02x", array[i] & 0xFF));
				}
				result = sb.toString();
			} catch (NoSuchAlgorithmException e) {
			}
		}

		return result;
	}

    public static String GetDeviceName() {
        if (mDeviceName.isEmpty()) {

            mDeviceName = Cocos2dxHelper.getStringForKey(
                    DEVICE_NAME_PREF_KEY, "");
            if (mDeviceName.isEmpty()) {
                mDeviceName = Build.MODEL;
                // An empty model is not stored, so later calls read Build.MODEL again.
                if (!mDeviceName.isEmpty()) {
                    Cocos2dxHelper.setStringForKey(
                            DEVICE_NAME_PREF_KEY, mDeviceName);
                }
            }
        }

        return mDeviceName;
    }

	public static String GetChannel() {
		// Nothing in this class assigns mChannel, so this returns "unknown".
		return mChannel;
	}

	public static void Shake(int ms) {
		Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(ms);
	}

	public static String getAppVersionName(){
		String versionName = "";
		if(mActivity != null){
			try {
				PackageManager pm           = mActivity.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
				versionName              = pi.versionName;
				// Empty string is returned for a missing or empty version name, when lookup
				// throws, or when init was never called.
				if ( versionName == null || versionName.length() <= 0 ) {
					return "";
				}
			} catch (Exception e) {
				Log.e("VersionInfo Exception");
			}
		}
		return versionName;
	}

	public static String GetJaveUserId() {
		return ScoreInterface.sCrtJxmUserId;
	}
}
