/*
 * Applies map pages from GameInfoListActivity's loader: successful pages update the adapter, empty
 * ones show error 1, failures retry.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.callback.MapCallback;

import java.util.Map;

class GameInfoListLoadCallback implements MapCallback {
    final GameInfoListActivity activity;

    GameInfoListLoadCallback(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded(int requestId, int errorCode, boolean isFirstPage, Map map) {
        if (errorCode == 0) {
            if (map.size() > 0) {
                activity.showList();
                if (isFirstPage) {
                    activity.adapter.replaceData(map);
                } else {
                    activity.adapter.appendData(map);
                }
                // Every group, old and new, is expanded after each page, so appended groups open
                // too.
                for (int group = 0; group < activity.adapter.getGroupCount(); group++) {
                    activity.expandableList.expandGroup(group);
                }

                // groupCount is read by GameInfoListScrollListener to decide whether the pinned
                // header bar shows.
                activity.groupCount = activity.adapter.getGroupCount();
            } else {
                activity.showError(1);
            }
            activity.expandableList.setRefreshFinished(activity.loader.hasMore());
        } else {
            // -800 shows error 3 without retry; other errors load the next page while maxDayOffset
            // is above 0, so 2 allows two retries before error 2.
            if (-800 == errorCode) {
                activity.showError(3);
                return;
            }
            if (activity.maxDayOffset <= 0) {
                activity.showError(2);
                return;
            }
            activity.loader.loadNextPage();
            activity.maxDayOffset--;
        }
    }
}
