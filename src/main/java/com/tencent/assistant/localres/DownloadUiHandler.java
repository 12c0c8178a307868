/*
 * Routes two UI event codes to the manager. Code 1005 looks up a download task by its key and
 * passes the task's local file to the APK manager, and 1029 triggers a scan-time report. Other
 * codes are ignored.
 */
package com.tencent.assistant.localres;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;

class DownloadUiHandler implements UIEventListener {
    final LocalResManager owner;

    DownloadUiHandler(LocalResManager localResManager) {
        this.owner = localResManager;
    }

    public void handleUIEvent(Message message) {
        switch (message.what) {
            case 1005:
                String downloadKey = "";
                // A payload that is not a String, or is empty, leaves the key empty, and the event
                // is dropped without a lookup.
                if (message.obj instanceof String) {
                    downloadKey = (String) message.obj;
                }
                if (!TextUtils.isEmpty(downloadKey)) {
                    DownloadInfo task = DownloadProxy.getInstance().getTask(downloadKey);
                    // An unknown key yields no task, and nothing is queued.
                    if (task != null) {
                        this.owner.apkManager.addApkFirst(task.getLocalFilePath());
                        return;
                    }
                    return;
                }
                return;
            case 1029:
                this.owner.reportScanTime();
                return;
            default:
                return;
        }
    }
}
