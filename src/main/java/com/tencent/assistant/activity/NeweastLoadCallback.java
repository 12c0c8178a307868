/*
 * Load callback for GameNeweastActivity: on success it refreshes the adapter with the page's
 * items, then reports the result to the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.adapter.AppAdapter;

import java.util.List;

class NeweastLoadCallback implements LoadItemsCallback {
    final GameNeweastActivity activity;

    NeweastLoadCallback(GameNeweastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsLoaded(int requestId, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0 && activity.adapter != null) {
            ((AppAdapter) activity.adapter).refreshData(isFirstPage, list);
        }
        // Runs on errors and with no adapter too, so the activity learns every outcome.
        activity.onLoadResult(requestId, errorCode, isFirstPage);
    }
}
