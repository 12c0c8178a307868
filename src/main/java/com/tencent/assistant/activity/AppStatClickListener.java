/*
 * Handles the button in DownloadActivity's popup: it closes the popup, reports the click, then
 * removes the matching download on a worker thread. The popup's tag gives the package name, and
 * its title is reported as the slot id; ChildClickListener and ItemLongClickListener set that
 * title.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.HashMap;
import java.util.Map;

class AppStatClickListener implements android.view.View.OnClickListener {
    
    AppStatClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }

    
    final DownloadActivity activity;

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        
        String packageName = (String) activity.popupWindow.getTag();
        DownloadInfo downloadTask = DownloadProxy.getInstance().getTask(packageName);

        Map<String, String> params = new HashMap<String, String>();
        // The app id parameter is added only when a task exists for the package, but the report is
        // sent in either case.
        if (downloadTask != null) {
            params.put("tma_st_appid", Long.toString(downloadTask.appId));
        }
        StatReporter.getInstance().reportDelayed(activity.getPageId(), activity.getPrePageId(), activity.popupWindow.title, 1203, (byte) 0x01, params);

        // The removal runs off the click thread through AppStatRunnable, and only when a task was
        // found.
        if (downloadTask != null) {
            TemporaryThreadManager.get().start(new AppStatRunnable(this, downloadTask));
        }
    }
}
