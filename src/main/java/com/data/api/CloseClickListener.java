/*
 * Dismisses the news dialog when its view is clicked, doing nothing if the dialog is already
 * hidden, so a second tap has no effect.
 */
package com.data.api;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewsDialog newsDialog;

    CloseClickListener(NewsDialog newsDialog) {
        this.newsDialog = newsDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.newsDialog.getDialog().isShowing()) {
            this.newsDialog.getDialog().dismiss();
        }
    }
}
