/*
 * On tap, makes the feedback input focusable, including in touch mode, and shows its cursor.
 */
package com.tencent.assistant.component;

import android.view.View;

class FeedbackFocusClickListener implements View.OnClickListener {
    final FeedbackInputView inputView;

    FeedbackFocusClickListener(FeedbackInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        this.inputView.input.setFocusable(true);
        this.inputView.input.setCursorVisible(true);
        this.inputView.input.setFocusableInTouchMode(true);
    }
}
