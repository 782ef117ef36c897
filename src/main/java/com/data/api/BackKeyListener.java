package com.data.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final NewsDialog newsDialog;


    BackKeyListener(NewsDialog newsDialog) {
        this.newsDialog = newsDialog;
    }

    // Consumes the back key so the dialog is not closed by it
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
