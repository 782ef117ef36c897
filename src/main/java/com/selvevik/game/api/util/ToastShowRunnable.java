/*
 * Package-private Runnable whose run shows the toast it was built with, so the show call can be
 * posted to another thread's queue.
 */
package com.selvevik.game.api.util;

import android.widget.Toast;

final class ToastShowRunnable implements Runnable {
    final Toast toast;

    ToastShowRunnable(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
