/*
 * Reads device identifiers and keeps the OAID in local preferences. getDeviceImei asks
 * TelephonyManager for an IMEI, falling back to the MEID on newer systems, and returns null on any
 * failure. getOAID and setOAID share one private SharedPreferences file. getAndroidId reads the
 * secure-settings Android ID.
 */
package com.selvevik.game.api.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.data.api.utils.LogUtils;

public class DeviceInformationUtil {

	/**
	 * Used both as the SharedPreferences file name and as the key inside it.
	 */
	public static String OAID_KEY = "oaid";

	public static String getDeviceImei(Context context) {
		LogUtils.d("DeviceInformationUtil agree private1");

		String imei = null;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// No telephony service means no identifier, so null is returned before any lookup.
			if (telephonyManager == null) {
				LogUtils.d("DeviceInformationUtil TelephonyManager is null");
				return null;
			}
			// getDeviceId() is deprecated in API 26; from there on IMEI and MEID are read separately
			if (Build.VERSION.SDK_INT >= 26) {
				imei = telephonyManager.getImei();
				LogUtils.d("DeviceInformationUtil  telephonyManager.getImei() imei= " + imei);
				if (imei == null) {
					LogUtils.d("DeviceInformationUtil IMEI is not available");
					// Null here too when the device has neither IMEI nor MEID.
					imei = telephonyManager.getMeid();
				}

			} else {
				imei = telephonyManager.getDeviceId();
				LogUtils.d("DeviceInformationUtil    telephonyManager.getDeviceId()==" + imei);
			}

			LogUtils.d("DeviceInformationUtil agree private imei" + imei);
		} catch (Exception e) {
			// Any exception, such as a SecurityException when phone-state permission is not
			// granted, is logged and turns into a null result.
			LogUtils.e("DeviceInformationUtil Failed to get device ID: " + e.getMessage());
			imei = null;
		}

		return imei;

	}

	public static String getOAID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(OAID_KEY, Context.MODE_PRIVATE);
		// Returns an empty string, not null, until setOAID has stored a value.
		return sp.getString(OAID_KEY, "");
	}

	public static void setOAID(Context context, String OAID) {
		SharedPreferences sp = context.getSharedPreferences(OAID_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(OAID_KEY, OAID);
		// apply writes to disk in the background but updates memory at once, so a following
		// getOAID in this process sees the new value.
		editor.apply();
	}

	@SuppressLint("HardwareIds")
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
