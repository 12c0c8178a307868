/*
 * Redraws GroupListActivity's adapter on the UI thread once local APKs load, skipping the redraw
 * while no adapter exists.
 */
package com.tencent.assistant.activity;

class GroupListRefreshRunnable implements Runnable {
    final GroupListLocalResListener listener;

    GroupListRefreshRunnable(GroupListLocalResListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.adapter != null) {
            listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
