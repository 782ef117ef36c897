/*
 * A shared, uncancellable permission notice that needs setData before it is shown. onCreateView
 * finds its layout by name in the package of the stored activity, and onResume passes that
 * activity and the dialog to ScreenUtils.fetchScreen. Pressing commit dismisses the dialog and
 * then runs the stored callback.
 */
package com.data.api;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.data.api.utils.LogUtils;
import com.data.api.utils.ScreenUtils;

/**
 * The permission notice that PrivacyDialog shows after the privacy agreement for some channels.
 * It cannot be cancelled or backed out of; its btnCommit closes it and then calls the commit
 * callback given by setData. One shared instance.
 */
public class PermissionDialog extends DialogFragment {

    public interface IClickCommit {
        void click();
    }

    /**
     * There is only one instance, so each setData call replaces the activity and callback left by
     * the previous caller.
     */
    private static PermissionDialog dialog;

    private Activity activity;
    private IClickCommit clickCommit;
    private String channelId;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static PermissionDialog getInstance() {
        if (dialog == null) {
            dialog = new PermissionDialog();
        }
        return dialog;
    }

    /**
     * Must be called before the dialog is shown.
     */
    public void setData(Activity activity, IClickCommit clickCommit, String channelId) {
        // onCreateView and onResume both read this activity, so it must be set before the dialog
        // is created.
        this.activity = activity;
        this.clickCommit = clickCommit;
        this.channelId = channelId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming BACK keeps the notice open until the player presses commit.
        getDialog().setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        LogUtils.d("permission dialog for channel " + channelId);
        int layoutId = getResources().getIdentifier("tsi_dlg_permission", "layout", activity.getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        Button btnCommit = (Button) view.findViewById(getResources().getIdentifier("btnCommit", "id", activity.getPackageName()));
        btnCommit.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback starts with the
            // dialog already closing.
            dismiss();
            if (clickCommit != null) {
                clickCommit.click();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so fetchScreen is re-applied each time the dialog comes back
        // to the foreground.
        ScreenUtils.fetchScreen(activity, getDialog());
    }
}
