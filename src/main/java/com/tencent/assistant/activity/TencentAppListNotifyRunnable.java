/*
 * Runs on the UI thread and redraws the app list by notifying its adapter, skipping the call when
 * the adapter is unset or the activity is finishing.
 */
package com.tencent.assistant.activity;

class TencentAppListNotifyRunnable implements Runnable {
    final TencentAppListLoadListener listener;

    TencentAppListNotifyRunnable(TencentAppListLoadListener tencentAppListLoadListener) {
        this.listener = tencentAppListLoadListener;
    }

    @Override
    public void run() {
        if (this.listener.activity.adapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
