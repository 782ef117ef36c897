/*
 * Reports a positive-button press to Unity's NativeAlertManager object as OnBtn1Press with the
 * dialog id, the same message CancelListener sends, then removes that id from the shared dialog
 * map under its lock.
 */
package com.galrara.domicn.util;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

class PositiveButtonListener implements DialogInterface.OnClickListener
{
	final AlertDialogTask alertDialogTask;
	
	PositiveButtonListener(AlertDialogTask alertDialogTask) {
		this.alertDialogTask = alertDialogTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(alertDialogTask.id));
		synchronized (NativeAlertManager._dialogs) { NativeAlertManager._dialogs.delete(alertDialogTask.id); }
	}
}
