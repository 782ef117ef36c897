package com.data.api.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Tells an emulator from a phone by the build properties.
 */
public class EmutorUtils {

    /**
     * True when the hardware names a known emulator, or the build carries the marks of the
     * Android SDK emulator or Genymotion.
     */
    public static boolean isEmulator(Context context) {
        if (!TextUtils.isEmpty(checkFeaturesByHardware(context))) {
            return true;
        }
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_gphone");
    }

    /**
     * Names the emulator that the hardware (ro.hardware) belongs to, or "" when it is none of
     * them.
     */
    public static String checkFeaturesByHardware(Context context) {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        switch (hardware) {
            case "ttvm_x86":
                return "ttVM";
            case "nox":
                return "nox";
            case "vbox86":
                return "vbox86";
            case "goldfish":
            case "ranchu":
                return "AVD";
            default:
                return "";
        }
    }
}
