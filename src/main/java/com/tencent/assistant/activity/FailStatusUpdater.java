/*
 * Runnable that marks every row of DownloadActivity's adapter with the FAIL creating status and
 * then notifies the adapter so the list redraws.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class FailStatusUpdater implements Runnable
{
    
    FailStatusUpdater(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public void run() {
        activity.adapter.setAllCreatingStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.FAIL);
        activity.adapter.notifyDataSetChanged();
    }
}
