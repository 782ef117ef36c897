/*
 * Writes SDK debug messages to Logcat under one tag built from the version constant; only d has a
 * body, and it skips null or empty text.
 */
package com.data.api.utils;

import android.text.TextUtils;
import android.util.Log;

import com.data.api.global.Const;

public class LogUtils {
    public static final String TAG = "TSI_SDK" +Const.TSI_VERSION_NAME;

    private static final boolean DEBUG = false;

    public static void v(String s){
    }

    public static void d(String s){
        if (!TextUtils.isEmpty(s)){
            Log.d(TAG, s);
        }
    }

    public static void i(String s){
    }

    public static void w(String s){
    }

    public static void e(String s){
    }
}
