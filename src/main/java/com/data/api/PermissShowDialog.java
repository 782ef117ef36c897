/*
 * Shows a one-button notice dialog, which PermissDialogFragment.showPermission adds with its
 * display callback. onCreateView makes the window impossible to cancel, inflates the
 * tsi_dlg_pershow layout found by name in the host package, and wires the single button; onResume
 * then sizes the window to a share of the screen, as the consent dialog does. Pressing the button
 * dismisses the dialog and then calls the callback's agree.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selvevik.game.api.connector.IDisplayCallback;

@SuppressLint({"NewApi", "ValidFragment"})
public class PermissShowDialog extends DialogFragment {

    private static final int WIDTHPIX = 1001, HEIGHTPIX = 1002;

    private Button btnCommit;

    private Activity fragmentActivity;
    private IDisplayCallback displayCallback;

    @SuppressLint("ValidFragment")
    public PermissShowDialog(IDisplayCallback callback) {
        this.displayCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With cancelling and outside taps off, the commit button is the only way to close the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);


        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setAttributes(params);

        fragmentActivity = this.getActivity();
        // getIdentifier returns 0 when the host package has no layout by this name, which inflate
        // cannot use.
        int layoutId = getResources().getIdentifier("tsi_dlg_pershow", "layout",fragmentActivity.getPackageName());
        View contentView = inflater.inflate(layoutId, container, false);

        Log.e("shoupermiss","private start success");
        initDlgView(contentView);
        initClick();
        return contentView;
    }
    private int InitViewId(String name) {

        return getResources().getIdentifier(name, "id", fragmentActivity.getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resizes on each resume: portrait 98% by 70% of the screen, landscape 70% by 75%, e.g.
        // 1080×2400 portrait gives 1058×1680.
        if (isScreenOriatationPortrait(fragmentActivity)) {
            getDialog().getWindow().setLayout((int) (getOsResulation(fragmentActivity, WIDTHPIX) * 0.98), (int) (getOsResulation(fragmentActivity, HEIGHTPIX) * 0.7));
        } else {
            getDialog().getWindow().setLayout((int) (getOsResulation(fragmentActivity, WIDTHPIX) * 0.7), (int) (getOsResulation(fragmentActivity, HEIGHTPIX) * 0.75));
        }
    }
    /**
     * 判断是竖屏还是横屏，PORTRAIT=竖屏
     */
    public static boolean isScreenOriatationPortrait(Activity context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return WIDTHPIX 时返回宽，否则返回高
     */
    @SuppressWarnings("deprecation")
    public int getOsResulation(Activity context, int result) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        if (result == WIDTHPIX) {
            return width;
        } else {
            return height;
        }

    }
    private void initDlgView(View contentView) {
        btnCommit = (Button) contentView.findViewById(InitViewId("btnCommit"));
    }



    private void initClick() {

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when the callback runs.
                PermissShowDialog.this.dismiss();
                displayCallback.agree();
                Log.e("TSI_SDK","btnCommit private");

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
