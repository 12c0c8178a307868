/*
 * A delayed task that toggles the soft keyboard for LoginDialogFragment and marks it as shown. It
 * skips the toggle when the activity is gone or finishing, or when the fragment is detached.
 */
package com.tencent.assistant.login.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final LoginDialogFragment fragment;

    ShowKeyboardTask(LoginDialogFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && !fragment.isDetached()) {
            InputMethodManager im = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Set only after a real toggle, so if the checks skipped it, a later onStart posts the
            // task again.
            fragment.keyboardShown = true;
        }
    }
}
