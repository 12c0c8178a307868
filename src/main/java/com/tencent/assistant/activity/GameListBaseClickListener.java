package com.tencent.assistant.activity;

import android.view.View;

/**
 * Click handler for GameListBaseActivity views; a click does nothing.
 */
class GameListBaseClickListener implements View.OnClickListener {
    final GameListBaseActivity activity;

    GameListBaseClickListener(GameListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
