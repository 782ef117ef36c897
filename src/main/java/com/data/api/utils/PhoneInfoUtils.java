package com.data.api.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvevik.game.api.util.DeviceInformationUtil;

/**
 * Facts about the device and the app that the statistics reports send.
 */
public class PhoneInfoUtils {

    /**
     * Kind of the active network; its name() is what the install report sends.
     */
    public enum CpNetEnum {
        NONE, WIFI, NET_2G, NET_3G, NET_4G, NET_5G, UNKNOWN
    }

    private static PhoneInfoUtils instance;

    public static PhoneInfoUtils getInstance() {
        if (instance == null) {
            instance = new PhoneInfoUtils();
        }
        return instance;
    }

    /**
     * The installation's client id (see DeviceUtil.getDeviceId), the same for every context.
     */
    public static String getClientId(Context context) {
        return DeviceUtil.getDeviceId();
    }

    /**
     * The IMEI (or MEID) when the system gives one, otherwise the client id.
     */
    public String getIMEIDeviceId(Context context) {
        String imei = DeviceInformationUtil.getDeviceImei(context);
        if (TextUtils.isEmpty(imei)) {
            return getClientId(context);
        }
        return imei;
    }

    /**
     * Reads the active network from ConnectivityManager. Throws SecurityException without the
     * ACCESS_NETWORK_STATE permission. A mobile network is classed by its subtype.
     */
    @SuppressWarnings("deprecation")
    public static CpNetEnum getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return CpNetEnum.NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CpNetEnum.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return CpNetEnum.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return CpNetEnum.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return CpNetEnum.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return CpNetEnum.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return CpNetEnum.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return CpNetEnum.NET_5G;
            default:
                return CpNetEnum.UNKNOWN;
        }
    }

    public static String os() {
        return "android";
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String osVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The full screen size in pixels as width "x" height, e.g. "1080x2340".
     */
    @SuppressWarnings("deprecation")
    public static String getScreeenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * The SIM's operator by its MCC+MNC: "CMCC" (China Mobile), "CUCC" (China Unicom), "CTCC"
     * (China Telecom); any other operator gives its MCC+MNC code, and no SIM gives "".
     */
    public static String getCellularOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return operator;
        }
    }
}
