/*
 * Refreshes one upgraded package. It reloads the package info, replaces its map entry, tells live
 * listeners with state 3 and updates its database row. Unlike InstallApkTask, it does not touch
 * the APK manager.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

class UpdateApkTask implements Runnable {
    final LocalResManager owner;
    final String packageName;

    UpdateApkTask(LocalResManager localResManager, String pkgName) {
        this.owner = localResManager;
        this.packageName = pkgName;
    }

    public void run() {
        LocalApkInfo installedApkInfo = ApkUtil.getInstalledApkInfo(this.packageName);
        // If the package info cannot be read, nothing changes.
        if (installedApkInfo != null) {
            // A new info object replaces the old one, so anything still holding the old entry
            // keeps its old fields.
            this.owner.apkInfoMap.put(installedApkInfo.packageName, installedApkInfo);
            for (WeakReference reference : (ConcurrentLinkedQueue<WeakReference>) this.owner.listeners) {
                LocalApkListener listener = (LocalApkListener) reference.get();
                if (listener != null) {
                    listener.onApkStateChanged(installedApkInfo, 3);
                }
            }
            this.owner.dbHelper.update(installedApkInfo, 1L);
        }
    }
}
