/*
 * Timer task that asks the input method manager to toggle the soft keyboard for the search
 * activity. Because it toggles, the result depends on whether the keyboard is showing when the
 * task runs, and it runs on the timer's thread.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final AppSearchActivity activity;

    ShowKeyboardTask(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            m.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
