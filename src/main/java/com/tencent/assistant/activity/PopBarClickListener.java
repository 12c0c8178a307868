/*
 * Pop bar click handler set by GameInfoListScrollListener; its click is empty, but attaching it
 * makes the bar clickable.
 */
package com.tencent.assistant.activity;

import android.view.View;

class PopBarClickListener implements View.OnClickListener {
    final GameInfoListScrollListener listener;

    PopBarClickListener(GameInfoListScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
