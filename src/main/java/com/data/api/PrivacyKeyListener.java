package com.data.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes back (KEYCODE_BACK) so it never closes the dialog; its press only steps
 * back in page history.
 */
class PrivacyKeyListener implements DialogInterface.OnKeyListener {
      final PrivacyDialog owner;

      PrivacyKeyListener(PrivacyDialog dialog){
          owner = dialog;
      }
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK){
              if (event.getAction() == KeyEvent.ACTION_DOWN && owner.mWebview.canGoBack()){
                  owner.mWebview.goBack();
              }
              return true;
          }
          return false;
      }
  }
