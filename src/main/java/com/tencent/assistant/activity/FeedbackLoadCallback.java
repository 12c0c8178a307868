package com.tencent.assistant.activity;

import com.tencent.assistant.module.listener.EmptyArrayResultListener;

import java.util.ArrayList;

class FeedbackLoadCallback extends EmptyArrayResultListener {

    final HelperFeedbackActivity activity;

    FeedbackLoadCallback(HelperFeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * On success, a non-empty page refreshes or extends the list according to isFirstPage and
     * shows it. An empty first page hides the list, and errors change nothing.
     */
    @Override
    public void onArrayResult(int errorCode, boolean isFirstPage, boolean hasMore, ArrayList list) {
        if (errorCode == 0) {
            if (list.size() > 0) {
                if (isFirstPage) {
                    activity.adapter.setFeedbacks(list);
                } else {
                    activity.adapter.addFeedbacks(list);
                }
                activity.listContainer.setVisibility(0);
                return;
            }
            if (isFirstPage) {
                activity.listContainer.setVisibility(8);
            }
        }
    }
}
