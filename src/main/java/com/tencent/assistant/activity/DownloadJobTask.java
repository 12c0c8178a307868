/*
 * A BottomPopupWindow tied to DownloadActivity whose onBeforeShow hook marks AutoUpdateManager as
 * waiting.
 */
package com.tencent.assistant.activity;

import android.app.Activity;

import qd.tencent.assistant.component.BottomPopupWindow;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

class DownloadJobTask extends BottomPopupWindow
{
    
    /**
     * The DownloadActivity is kept apart from the Activity that is handed to the popup base class.
     */
    DownloadJobTask(DownloadActivity downloadactivity, Activity activity) {
        super(activity);
        this.activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    @Override
    protected void onBeforeShow() {
        AutoUpdateManager.getInstance().markWaiting();
    }
}
