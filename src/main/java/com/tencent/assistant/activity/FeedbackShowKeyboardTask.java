/*
 * Timer task that toggles HelperFeedbackActivity's soft keyboard through the input method service,
 * with show flags 0 and hide flags HIDE_NOT_ALWAYS.
 */
package com.tencent.assistant.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FeedbackShowKeyboardTask extends TimerTask {

    final HelperFeedbackActivity activity;

    FeedbackShowKeyboardTask(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
