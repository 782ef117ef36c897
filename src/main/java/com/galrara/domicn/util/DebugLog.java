/*
 * Wraps Android logging behind MainActivity.isDebugMode(), so each log call is silent outside
 * debug mode, and forwards joined messages to the Unity object Main.
 */
package com.galrara.domicn.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galrara.domicn.MainActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Debug Log class for Android
 */
public class DebugLog {

	/**
	 * 通过Android Debug输出Log
	 */
	public static void logWithContext(Context context, String message) {
		if (!MainActivity.isDebugMode()) return;
		// The context is not used; the message only gains a suffix before going to logDebug.
		logDebug(message + "(by Android Log Message)");
	}

	/**
	 * 通过Android Debug输出Log(Android Internal)
	 */
	public static void logDebug(String message) {
		if (!MainActivity.isDebugMode()) return;
		Log.d("Unity_Android", message);
	}

	/**
	 * 将messages以"||"连接后发送给U3D中的Main对象
	 */
	public static void sendUnityMessage(String functionName, String... messages) {
		String text = "";
		if (messages != null && messages.length > 0) {
			// Joins entries with "||"; empty or null entries become "" and are written back into
			// the passed array, so ("f", "a", null, "b") sends "a||||b".
			for (int i = 0; i < messages.length; i++) {
				if (TextUtils.isEmpty(messages[i])) {
					messages[i] = "";
				}
				text += messages[i];
				if (i != messages.length - 1) {
					text += "||";
				}
			}
			DebugLog.logDebug("message : " + text);
		} else {
			DebugLog.logDebug("funcName : " + functionName + "(Call by Android)");
		}

		// Sent even when debug mode is off; with no messages the text is the empty string.
		UnityPlayer.UnitySendMessage("Main", functionName, text);// 这里的Main对应着你的游戏对象的名字(层级结构面板)
	}
	
	/**
	 * 通过Android Debug输出Error Log(Android Internal)
	 */
	public static void logError(String message) {
		if (!MainActivity.isDebugMode()) return;
		Log.e("Unity_Android", message);
	}
}
