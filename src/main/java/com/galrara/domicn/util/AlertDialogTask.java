/*
 * Builds and shows a native alert dialog from a title, an optional message and up to two button
 * labels, then stores the shown dialog in NativeAlertManager._dialogs under its id. The button and
 * cancel listeners report that id back to Unity and delete the entry from the same map, so the put
 * here and their deletes share one lock.
 */
package com.galrara.domicn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

class AlertDialogTask implements Runnable {

    final String negativeText;
    final String message;
    final String title;
    final Activity activity;
    final String positiveText;
    final int id;

    AlertDialogTask(NativeAlertManager nativeAlertManager, Activity activity, String title, String message, String positive, int id, String negative) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        positiveText = positive;
        this.id = id;
        negativeText = negative;
    }

    @Override
    public void run() {
        activity.setTheme(android.R.style.Theme_Holo);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new PositiveButtonListener(this));
            // Cancelling is hooked up only when a positive button exists, and it reports the same
            // OnBtn1Press as that button.
            builder.setOnCancelListener(new CancelListener(this));
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new NegativeButtonListener(this));
        }
        AlertDialog dialog = builder.show();

        synchronized (NativeAlertManager._dialogs) { NativeAlertManager._dialogs.put(id, dialog); }
    }
}
