package com.tencent.assistant.collection;

/**
 * Runs the adapter's notifyDataSetChanged on the thread it is posted to, the UI thread.
 */
class NotifyDataRunnable implements Runnable {
    final CollectionAdapter adapter;

    NotifyDataRunnable(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
