package com.data.api;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.data.api.utils.LogUtils;

/**
 * The notice page's script bridge, named winObj: close() finishes the bulletin activity or
 * dismisses the notice dialog that shows the page. The page calls in on the WebView's script
 * thread, so the closing runs on the main thread.
 */
public class WindowObject {

    private Activity activity;
    private DialogFragment dialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WindowObject(Activity activity) {
        this.activity = activity;
    }

    public WindowObject(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void close() {
        LogUtils.d("winObj close");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                } else if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
    }
}
