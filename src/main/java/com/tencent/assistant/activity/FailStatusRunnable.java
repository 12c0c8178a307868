/*
 * Runnable that sets the creating status of all adapter rows to FAIL, then calls
 * notifyDataSetChanged so that DownloadActivity's list redraws.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class FailStatusRunnable implements Runnable
{
    
    FailStatusRunnable(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public void run() {
        activity.adapter.setAllCreatingStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.FAIL);
        activity.adapter.notifyDataSetChanged();
    }
}
