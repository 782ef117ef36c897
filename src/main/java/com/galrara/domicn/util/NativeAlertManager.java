package com.galrara.domicn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayer;

public class NativeAlertManager {
	private static NativeAlertManager _instance;

	private int _id = 0;

	static SparseArray<AlertDialog> _dialogs;

	public static void DismissDialogue(int idx) {
		getInstance()._dismissDialogue(idx);
	}

	public static int ShowAlert(String msg) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, null, null, null);
	}

	public static int ShowAlertWithBtn(String msg, String buttonLabel) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, null, buttonLabel, null);
	}

	public static int ShowAlertWithMsg(String msg, String title) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, title, null, null);
	}

	public static int ShowAlertWithMsgAndBtn(String msg, String title, String buttonLabel) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, title, buttonLabel, null);
	}

	public static int ShowAlertWithMsgAndTwoBtns(String msg, String title, String leftButtonLabel, String rightButtonLabel) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, title, leftButtonLabel, rightButtonLabel);
	}

	public static int ShowAlertWithTwoBtns(String msg, String leftButtonLabel, String rightButtonLabel) {
		return getInstance()._showAlertWithMsgAndTwoBtns(msg, null, leftButtonLabel, rightButtonLabel);
	}

	public static NativeAlertManager getInstance() {
		if (_instance == null) {
			_instance = new NativeAlertManager();
		}
		return _instance;
	}

	private NativeAlertManager() {
		_dialogs = new SparseArray<AlertDialog>();
	}

	public void _dismissDialogue(int idx) {
		synchronized (_dialogs) {
			AlertDialog dialog = _dialogs.get(idx);
			if (dialog != null) {
				dialog.dismiss();
				_dialogs.remove(idx);
			}
		}
	}

	public int _showAlertWithMsgAndTwoBtns(final String msg, final String title, final String leftButtonLabel, final String rightButtonLabel) {
		final int id = ++_id;

		final Activity activity = UnityPlayer.currentActivity;
		// 1 for the left button, 2 for the right; stays 0 when the alert is closed otherwise.
		final int[] pressed = {0};
		final DialogInterface.OnClickListener press = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pressed[0] = which == DialogInterface.BUTTON_POSITIVE ? 2 : 1;
			}
		};
		activity.runOnUiThread(new Runnable() {

			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
				if (title != null) {
					builder.setTitle(title);
				}
				if (msg != null) {
					builder.setMessage(msg);
				}
				if (leftButtonLabel == null && rightButtonLabel == null) {
					builder.setNeutralButton("OK", null);
				}
				else {
					if (leftButtonLabel != null) {
						builder.setNegativeButton(leftButtonLabel, press);
					}

					if (rightButtonLabel != null) {
						builder.setPositiveButton(rightButtonLabel, press);
					}
				}

				AlertDialog dialog = builder.create();
				dialog.show();
				dialog.setCancelable(false);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						UnityPlayer.UnitySendMessage("Main", "NativeAlertManagerCallback", id + "||" + pressed[0]);
						synchronized (_dialogs) { _dialogs.remove(id); }

					}
				});

				synchronized (_dialogs) { _dialogs.put(id, dialog); }
			}
		});

		return id;
	}

}
