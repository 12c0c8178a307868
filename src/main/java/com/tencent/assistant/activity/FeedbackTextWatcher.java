package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final HelperFeedbackActivity activity;

    FeedbackTextWatcher(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 300 characters or more sending is disabled with the overflow notice; dropping below 300
        // enables it again.
        // This is checked after every edit.
        int length = editable.length();
        if (length >= 300) {
            activity.inputView.disableSend();
        } else {
            activity.inputView.enableSend();
        }
    }
}
