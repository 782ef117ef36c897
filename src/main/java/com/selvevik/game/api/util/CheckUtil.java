/*
 * Static Android checks that report whether an activity is still usable, whether the app's own
 * process is in the foreground, and whether any network is connected or connecting. Each method
 * queries the system services again on every call and keeps no state.
 */
package com.selvevik.game.api.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * 公用静态方法的检测类<br>
 */
public class CheckUtil {
    private CheckUtil() {
    }

    public static boolean isActive(Activity activity) {
        // A null activity counts as inactive, as does one whose finish has begun; no other
        // lifecycle state is checked.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public static boolean isAppOnForeground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The system can return a null process list; that case reports "not in foreground".
        if (appProcesses == null) {
            return result;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name exactly is matched, so a process
            // named like "pkg:remote" never counts; only IMPORTANCE_FOREGROUND counts, not visible
            // or service importance.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }
        return result;
    }

    // 网络状态判断
    public static boolean isNetAvailable(Context context) {
        boolean isAvailable = false;
        // Any Throwable here, such as a SecurityException when the network-state permission is
        // missing, is swallowed and reported as no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo networkInfo : info) {
                        if (networkInfo.isConnectedOrConnecting()) {
                            isAvailable = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return isAvailable;
    }

}
