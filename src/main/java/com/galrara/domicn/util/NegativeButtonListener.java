/*
 * Reports a press of an AlertDialogTask dialog's negative button to Unity's NativeAlertManager
 * object as OnBtn2Press with the dialog id, then removes that id from the shared dialog map under
 * its lock.
 */
package com.galrara.domicn.util;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

class NegativeButtonListener implements DialogInterface.OnClickListener
{
	final AlertDialogTask alertDialogTask;
	
	NegativeButtonListener(AlertDialogTask alertDialogTask) {
		this.alertDialogTask = alertDialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn2Press", String.valueOf(alertDialogTask.id));
		synchronized (NativeAlertManager._dialogs) { NativeAlertManager._dialogs.delete(alertDialogTask.id); }
	}
}
