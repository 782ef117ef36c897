package com.galrara.domicn.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galrara.domicn.MainActivity;
import com.unity3d.player.UnityPlayer;

public class UnityLogger {
	
	public static void logWithContext(Context context, String msg) {
		if (MainActivity.isDebugMode()) {
			logDebug(msg + "(by Android Log Message)");
		}
	}
	
	public static void logDebug(String msg) {
		if (MainActivity.isDebugMode()) {
			Log.d("Unity_Android",msg);
		}
	}
	
	public static void logError(String msg) {
		if (MainActivity.isDebugMode()) {
			Log.e("Unity_Android",msg);
		}
	}
	
	public static void sendMessageToUnity(String funcName,String... message){
		String msg = "";
		if (message != null && message.length > 0) {
			for (int i = 0; i < message.length; i++) {
				if (TextUtils.isEmpty(message[i])) {
					message[i] = "";
				}
				msg += message[i];
				//多个参数之间使用 || 分隔
				if (i != message.length - 1) {
					msg += "||";
				}
			}
			UnityLogger.logDebug("message : " + msg);
		} else {
			UnityLogger.logDebug("funcName : " + funcName + "(Call by Android)");
		}
		//参数1 : 监听方法所在对象名;参数2 : 方法名;参数3 : 传递参数;
		UnityPlayer.UnitySendMessage("Main", funcName, msg);
	}

}
