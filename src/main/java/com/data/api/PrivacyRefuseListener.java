/*
 * Handles a refuse click for a PrivacyDialog by opening a non-cancelable confirm popup from the
 * tsi_dlg_confirm layout, 300 dp wide. Cancel only closes the popup. Confirm closes it, reports
 * refusal to the owner's callback if one is set, and ends the process when the owner was shown at
 * first start.
 */
package com.data.api;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

class PrivacyRefuseListener implements View.OnClickListener {
      final PrivacyDialog owner;

      PrivacyRefuseListener (PrivacyDialog dialog){
          owner = dialog;
      }
      @Override
      public void onClick(View view) {
          AlertDialog dialog = new AlertDialog.Builder(owner.getActivity()).create();
          // Shown first so that the custom layout set below replaces the content the AlertDialog
          // installs when it is created.
          dialog.show();
          dialog.setCancelable(false);
          Window window = dialog.getWindow();
          int layoutId = owner.getResources().getIdentifier("tsi_dlg_confirm", "layout", owner.getActivity().getPackageName());
          window.setContentView(layoutId);
          window.setLayout(PrivacyDialog.dip2px(owner.getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);

          Button btnCancel = (Button)window.findViewById(owner.InitViewId("bt_cancel"));
          btnCancel.setOnClickListener(view1 -> dialog.dismiss());

          Button btnConfirm = (Button)window.findViewById(owner.InitViewId("bt_confirm"));
          btnConfirm.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  dialog.dismiss();
                  if (owner.displayCallback != null) {
                      owner.displayCallback.refuse();
                  }
                  if (owner.type == PrivacyDialog.FIRST_START){
                      System.exit(0);
                  }
              }
          });
      }
  }
