/*
 * Hides HelperFeedbackActivity's soft keyboard when Enter is released, without consuming the key.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class FeedbackKeyListener implements View.OnKeyListener {
    final HelperFeedbackActivity activity;

    FeedbackKeyListener(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 66 is KEYCODE_ENTER and 1 is ACTION_UP, so this runs once per press.
        if (keyCode == 66 && 1 == event.getAction()) {
            activity.hideKeyboard();
        }
        return false;
    }
}
