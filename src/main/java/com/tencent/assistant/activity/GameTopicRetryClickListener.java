/*
 * Retry click for GameTopicActivity: shows the loading view first, then reloads the data.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GameTopicRetryClickListener implements View.OnClickListener {
    final GameTopicActivity activity;

    GameTopicRetryClickListener(GameTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.loadData();
    }
}
