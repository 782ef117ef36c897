/*
 * A dialog that cannot be dismissed, built from the host package's resources by name: it shows the
 * text given to its constructor, and its single button ends the dialog, the activity and then the
 * process.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The heartbeat's limit dialog (answer codes 6 and 8): shows the server's text and cannot be
 * cancelled or backed out of. Its button closes the dialog and the activity and, like
 * HeartActivity, ends the process 2 seconds later.
 */
@SuppressLint("ValidFragment")
public class HeartTimeDialog extends DialogFragment {

    /**
     * Set only by the constructor and never stored in the fragment's arguments.
     */
    private final String msg;

    public HeartTimeDialog(String msg) {
        this.msg = msg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for BACK consumes the key, so the dialog stays open; any other key
        // returns false and is handled as usual.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // The layout and both ids are looked up by name in the activity's package, so they must
        // exist there under exactly these names.
        int layoutId = getResources().getIdentifier("tsi_dlg_heartime", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        TextView tv_registmsg = (TextView) view.findViewById(getResources().getIdentifier("tv_registmsg", "id", getActivity().getPackageName()));
        tv_registmsg.setText(msg);
        Button bt_logout = (Button) view.findViewById(getResources().getIdentifier("bt_logout", "id", getActivity().getPackageName()));
        bt_logout.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            getActivity().finish();
            // new Handler() binds to the looper of the thread running the click, the main thread,
            // so the kill runs 2000 ms after finish() was requested.
            new Handler().postDelayed(() -> Process.killProcess(Process.myPid()), 2000);
        });
        return view;
    }
}
