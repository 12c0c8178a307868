/*
 * Opens HelperFeedbackActivity from the FAQ screen when clicked.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class HelperFAQFeedbackClickListener implements View.OnClickListener {
    final HelperFAQActivity activity;

    HelperFAQFeedbackClickListener(HelperFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the activity's context field but started from the activity
        // itself.
        Intent intent = new Intent(activity.context, HelperFeedbackActivity.class);
        HelperFAQActivity faqActivity = activity;
        faqActivity.startActivity(intent);
    }
}
