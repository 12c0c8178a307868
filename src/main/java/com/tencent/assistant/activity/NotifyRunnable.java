/*
 * Runnable that only tells DownloadActivity's adapter its data changed, so the list redraws.
 */
package com.tencent.assistant.activity;

class NotifyRunnable implements Runnable
{
    
    NotifyRunnable(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
