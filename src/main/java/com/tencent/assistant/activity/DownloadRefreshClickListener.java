/*
 * Re-resolves the download tasks, then applies the adapter's current creating status to all rows
 * and redraws the list.
 */
package com.tencent.assistant.activity;

import android.view.View;

class DownloadRefreshClickListener implements View.OnClickListener
{
    
    DownloadRefreshClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public void onClick(View v) {
        activity.resolveTask();
        // The status is applied and the list redrawn only after resolveTask has run.
        activity.adapter.setAllCreatingStatus(activity.adapter.getCreatingTaskStatus());
        activity.adapter.notifyDataSetChanged();
    }
}
