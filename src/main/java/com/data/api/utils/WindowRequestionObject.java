package com.data.api.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selvevik.game.api.connector.ICollectCallback;

/**
 * The questionnaire page's script bridge, named questObj. success() reports a submitted
 * questionnaire to the callback and closes the dialog; close() only closes it. The page calls in
 * on the WebView's script thread, so the callback is run on the main thread.
 */
public class WindowRequestionObject {

    private final Dialog dialog;
    private final ICollectCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WindowRequestionObject(Dialog dialog, ICollectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @JavascriptInterface
    public void success() {
        LogUtils.d("questObj success");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success();
                }
                dismiss();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        LogUtils.d("questObj close");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
