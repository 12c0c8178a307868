/*
 * Wraps an AppAdapter so that its notifyDataSetChanged call can be handed around and run later as
 * a Runnable.
 */
package com.tencent.assistant.adapter;

class AdapterRefreshRunnable implements Runnable {
    final AppAdapter adapter;

    AdapterRefreshRunnable(AppAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
