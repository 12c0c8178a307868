/*
 * Click handler for HelperFeedbackActivity that only hides the soft keyboard; unlike
 * FeedbackClickListener it submits nothing.
 */
package com.tencent.assistant.activity;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final HelperFeedbackActivity activity;

    FeedbackSubmitClickListener(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
    }
}
