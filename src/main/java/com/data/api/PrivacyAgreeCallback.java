/*
 * Adapts a PrivacyDialog into a PermissionDialog commit action that calls the dialog's agree
 * callback when one was given.
 */
package com.data.api;

class PrivacyAgreeCallback implements PermissionDialog.IClickCommit {
      final PrivacyDialog owner;

      PrivacyAgreeCallback(PrivacyDialog owner){
          this.owner = owner;
      }
      @Override
      public void click() {
          if (owner.displayCallback != null) {
              owner.displayCallback.agree();
          }
      }
  }
