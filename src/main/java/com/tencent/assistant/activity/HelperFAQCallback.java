/*
 * Array result listener for HelperFAQActivity that passes the count given to onEmpty on as the
 * feedback entry's reply count.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.listener.EmptyArrayResultListener;

class HelperFAQCallback extends EmptyArrayResultListener {
    final HelperFAQActivity activity;

    HelperFAQCallback(HelperFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty(int count) {
        activity.feedbackEntry.setReplyCount(count);

    }
}
