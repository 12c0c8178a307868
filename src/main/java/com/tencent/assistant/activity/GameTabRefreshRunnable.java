/*
 * Redraws GameTabActivity's recommend and rank lists on the UI thread after a local APK change.
 */
package com.tencent.assistant.activity;

class GameTabRefreshRunnable implements Runnable {
    final GameTabLocalApkListener listener;

    GameTabRefreshRunnable(GameTabLocalApkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each adapter is checked on its own, and neither refreshes once the activity is
        // finishing.
        if (listener.activity.recommendAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.recommendAdapter.notifyDataSetChanged();
        }
        if (listener.activity.rankAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.rankAdapter.notifyDataSetChanged();
        }
    }
}
