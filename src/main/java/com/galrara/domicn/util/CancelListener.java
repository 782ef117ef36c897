/*
 * Treats cancelling an AlertDialogTask dialog as a press of button one: sends OnBtn1Press with the
 * dialog id to Unity's NativeAlertManager object, then removes that id from the shared dialog map.
 */
package com.galrara.domicn.util;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

class CancelListener implements DialogInterface.OnCancelListener
{
	final AlertDialogTask alertDialogTask;
	
	CancelListener(AlertDialogTask alertDialogTask) {
		this.alertDialogTask = alertDialogTask;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(alertDialogTask.id));
		synchronized (NativeAlertManager._dialogs) { NativeAlertManager._dialogs.delete(alertDialogTask.id); }
	}
}
