/*
 * Delayed task posted by showErrorMessage that hides the dialog's error banner. It reads the field
 * when it runs, so if the view was never bound it does nothing.
 */
package com.tencent.assistant.login.activity;

import android.view.View;

class HideErrorRunnable implements Runnable {
          final BaseLoginDialog dialog;

          HideErrorRunnable(BaseLoginDialog dialog) {
                    this.dialog = dialog;
          }
          @Override
          public void run() {
                    if (dialog.errorLayout != null) {
                              dialog.errorLayout.setVisibility(View.GONE);
                    }
          }
}
