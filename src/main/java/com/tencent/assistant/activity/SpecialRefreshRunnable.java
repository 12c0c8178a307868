/*
 * Runs on the UI thread to notify the special screen's adapter that its data changed; a null
 * adapter is skipped.
 */
package com.tencent.assistant.activity;

class SpecialRefreshRunnable implements Runnable {

    final SpecialLoadListener listener;

    SpecialRefreshRunnable(SpecialLoadListener specialLoadListener) {
        this.listener = specialLoadListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.adapter != null) {
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
