/*
 * Worker-thread body started by AppStatClickListener that stops a download task and cleans it up,
 * using the DownloadInfo captured at click time.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;

class AppStatRunnable implements Runnable {
    
    AppStatRunnable(AppStatClickListener appstatclicklistener, DownloadInfo downloadinfo) {
        owner = appstatclicklistener;
        appInfo = downloadinfo;
    }

    
    final AppStatClickListener owner;
    final DownloadInfo appInfo;

    public void run() {
        // The task's appName is passed as the key, with both flags set to true.
        DownloadProxy.getInstance().stopTaskAndClean(appInfo.appName, true, true);
    }
}
