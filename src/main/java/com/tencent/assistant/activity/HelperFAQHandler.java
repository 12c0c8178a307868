/*
 * Handler for HelperFAQActivity that, on message 0, reads the count from the FeedbackEngine
 * singleton and shows it as the feedback entry's reply count.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.FeedbackEngine;

class HelperFAQHandler extends Handler {

    final HelperFAQActivity activity;

    HelperFAQHandler(HelperFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                int count = FeedbackEngine.getInstance().getCount();
                activity.feedbackEntry.setReplyCount(count);
                break;
        }
        // Every message, ignored ones included, still reaches the base handleMessage.
        super.handleMessage(message);
    }
}
