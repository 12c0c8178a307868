/*
 * Runs on the UI thread to refresh the collection list after an APK change, logging each step.
 */
package com.tencent.assistant.collection;

import com.tencent.assistant.utils.XLog;

class NotifyDataSetChangedRunnable implements Runnable {
    final InstalledApkChangeListener listener;

    NotifyDataSetChangedRunnable(InstalledApkChangeListener installedApkChangeListener) {
        this.listener = installedApkChangeListener;
    }

    @Override
    public void run() {
        XLog.d("CollectionListActivity", "onInstalledApkDataChanged");
        // With a null adapter only the first log line is written.
        if (this.listener.activity.adapter != null) {
            XLog.d("CollectionListActivity", "call --notifyDataSetChanged");
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
