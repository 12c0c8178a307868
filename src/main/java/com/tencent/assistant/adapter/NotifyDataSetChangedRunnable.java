/*
 * Runnable that wraps a CompetitiveAdapter refresh, so that notifyDataSetChanged can be queued and
 * run later.
 */
package com.tencent.assistant.adapter;

class NotifyDataSetChangedRunnable implements Runnable {
    final CompetitiveAdapter adapter;

    NotifyDataSetChangedRunnable(CompetitiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
