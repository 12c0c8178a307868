/*
 * Pop bar click handler set by GroupListScrollListener; its click is empty, but attaching it makes
 * the bar clickable.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GroupListPopBarClickListener implements View.OnClickListener {
    final GroupListScrollListener listener;

    GroupListPopBarClickListener(GroupListScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
