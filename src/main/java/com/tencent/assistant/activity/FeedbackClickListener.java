/*
 * Click handler for HelperFeedbackActivity that hides the soft keyboard first and then submits the
 * feedback.
 */
package com.tencent.assistant.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final HelperFeedbackActivity activity;

    FeedbackClickListener(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.submitFeedback();
    }
}
