package com.galrara.domicn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Builds and shows one alert on the UI thread, then records it under its ID.
 */
class AlertDialogTask implements Runnable {

    final String negativeText;
    final String message;
    final String title;
    final Activity activity;
    final String positiveText;
    final int id;

    AlertDialogTask(NativeAlertManager nativeAlertManager, Activity a, String t, String m, String positive, int i, String negative) {
        activity = a;
        title = t;
        message = m;
        positiveText = positive;
        id = i;
        negativeText = negative;
    }

    @Override
    public void run() {
        activity.setTheme(android.R.style.Theme_Holo);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Null or empty text leaves out that message or button.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            PositiveButtonListener positiveListener = new PositiveButtonListener(this);
            builder.setPositiveButton(positiveText, positiveListener);
            // Back key or outside tap is reported as button 1, and only when a positive button
            // exists.
            builder.setOnCancelListener(new CancelListener(this));
        }
        if (!TextUtils.isEmpty(negativeText)) {
            NegativeButtonListener listener = new NegativeButtonListener(this);
            builder.setNegativeButton(negativeText, listener);
        }
        AlertDialog dialog = builder.show();

        // The ID enters the map only after show().
        synchronized (NativeAlertManager._dialogs) { NativeAlertManager._dialogs.put(id, dialog); }
    }
}
