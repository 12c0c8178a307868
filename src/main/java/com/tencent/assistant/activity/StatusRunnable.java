/*
 * Runnable that sets the adapter's creating status for one task position and then redraws
 * DownloadActivity's list.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class StatusRunnable implements Runnable
{
    
    StatusRunnable(DownloadActivity downloadactivity, int i) {
        activity = downloadactivity;
        position = i;
    }
    
    final DownloadActivity activity;
    final int position;

    public void run() {
        DownloadInfoMultiAdapter.CreatingTaskStatusEnum creatingtaskstatusenum = DownloadInfoMultiAdapter.CreatingTaskStatusEnum.CREATING;
        // The status is CREATING unless this position equals activity.creatingTaskId; for example,
        // position 3 with creatingTaskId 3 gives NONE, while position 2 gives CREATING.
        if (position == activity.creatingTaskId)
            creatingtaskstatusenum = DownloadInfoMultiAdapter.CreatingTaskStatusEnum.NONE;
        activity.adapter.setCreatingTaskStatus(creatingtaskstatusenum);
        activity.adapter.notifyDataSetChanged();
    }
}
