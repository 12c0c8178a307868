/*
 * Load callback for GameSubjectCategoryActivity: successful pages go to the adapter's updateItems
 * with the first-page flag, and the request id, error code and flag always reach onLoadResult.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.callback.RefreshItemsCallback;
import com.tencent.assistant.activity.item.adapter.SubjectItemAdapter;

import java.util.List;

class SubjectCategoryLoadCallback implements RefreshItemsCallback {
    final GameSubjectCategoryActivity activity;

    SubjectCategoryLoadCallback(GameSubjectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsRefreshed(int requestId, int errorCode, boolean isFirstPage, List list) {
        // The adapter field is cast to SubjectItemAdapter to reach updateItems.
        if (errorCode == 0 && activity.adapter != null) {
            ((SubjectItemAdapter) activity.adapter).updateItems(isFirstPage, list);
        }
        activity.onLoadResult(requestId, errorCode, isFirstPage);
    }
}
