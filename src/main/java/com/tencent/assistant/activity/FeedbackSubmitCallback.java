/*
 * Handles the feedback submit result: when both codes are 0 it clears the input, confirms with a
 * toast and closes HelperFeedbackActivity; otherwise it shows a failure toast.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.module.listener.EmptyPairListener;

class FeedbackSubmitCallback extends EmptyPairListener {
    final HelperFeedbackActivity activity;

    FeedbackSubmitCallback(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPair(int errorCode, int resultCode) {
        if(errorCode == 0 && resultCode == 0) {
            activity.inputView.getInput().setText("");
            // The caret goes back to 0, the only valid position in empty text.
            activity.inputView.getInput().setSelection(0);
            Toast.makeText(activity, R.string.feedback_send_success, 0).show();
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.feedback_send_failed, 0).show();
        }

    }
}
