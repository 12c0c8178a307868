package com.tencent.assistant.activity;

import android.view.View;

/**
 * The error page's retry on GameListBaseActivity: back to the loading view, then the first page
 * again.
 */
class GameListBaseClickListener implements View.OnClickListener {
    final GameListBaseActivity activity;

    GameListBaseClickListener(GameListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorPage.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loader.loadFirstPage();
    }
}
