/*
 * Thin wrappers over android.util.Log that write each message at the named level under the fixed
 * TAG; the parameter called tag is the message text, not a log tag.
 */
package com.selvevik.game.api.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "SdkHelper";

	public static void info(String tag) {
		Log.i(TAG, tag);
	}

	public static void debug(String tag) {
		Log.d(TAG, tag);
	}

	public static void error(String tag) {
		Log.e(TAG, tag);
	}

	public static void warn(String tag) {
		Log.w(TAG, tag);
	}

	public static void verbose(String tag) {
		Log.v(TAG, tag);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
