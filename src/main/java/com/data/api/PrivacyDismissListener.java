/*
 * A click listener that closes the PrivacyDialog it was built with whenever its view is clicked.
 */
package com.data.api;

import android.view.View;

class PrivacyDismissListener implements View.OnClickListener {
      final PrivacyDialog owner;

      PrivacyDismissListener(PrivacyDialog dialog){
          owner = dialog;
      }
      @Override
      public void onClick(View view) {
          owner.dismiss();
      }
  }
