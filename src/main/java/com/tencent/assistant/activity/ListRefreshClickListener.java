/*
 * Refresh click for GameInfoListActivity: shows the loading view, then asks the loader for the
 * next page rather than the first.
 */
package com.tencent.assistant.activity;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final GameInfoListActivity activity;

    ListRefreshClickListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loader.loadNextPage();
    }
}
