/*
 * Forces the soft keyboard open for the verify code dialog. VerifyCodeDialog posts it 500 ms after
 * start, and it does nothing if the fragment is no longer attached to an activity.
 */
package com.tencent.assistant.login.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
          final VerifyCodeDialog dialog;

          ShowKeyboardRunnable(VerifyCodeDialog dialog) {
                    this.dialog = dialog;
          }
          @Override
          public void run() {
                    if (dialog.getActivity() != null) {
                              InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                              imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
          }

}
