package com.data.api.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Sizes a dialog window to the activity's current screen: in portrait 98% of the width and 70% of
 * the height, in landscape 70% of the width and 75% of the height (the same fractions as
 * PermissShowDialog).
 */
public class ScreenUtils {

    @SuppressWarnings("deprecation")
    public static void fetchScreen(Activity activity, Dialog dialog) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.98), (int) (dm.heightPixels * 0.7));
        } else {
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.75));
        }
    }
}
