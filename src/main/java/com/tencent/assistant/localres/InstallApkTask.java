/*
 * Refreshes one package after it is installed. It reloads the package info, stores it in the
 * manager's map, tells live listeners with state 1, inserts it into the database and, when an APK
 * manager exists, marks it there.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

class InstallApkTask implements Runnable {
    final LocalResManager owner;
    final String packageName;

    InstallApkTask(LocalResManager localResManager, String pkgName) {
        this.owner = localResManager;
        this.packageName = pkgName;
    }

    public void run() {
        LocalApkInfo installedApkInfo = ApkUtil.getInstalledApkInfo(this.packageName);
        // If the package info cannot be read, nothing changes.
        if (installedApkInfo != null) {
            // The map is updated before listeners are called, so any listener that reads the map
            // already sees the new entry.
            this.owner.apkInfoMap.put(installedApkInfo.packageName, installedApkInfo);
            for (WeakReference reference : (ConcurrentLinkedQueue<WeakReference>) this.owner.listeners) {
                LocalApkListener listener = (LocalApkListener) reference.get();
                if (listener != null) {
                    listener.onApkStateChanged(installedApkInfo, 1);
                }
            }
            this.owner.dbHelper.insert(installedApkInfo, 1L);
            if (this.owner.apkManager != null) {
                this.owner.apkManager.markApkByPackage(this.packageName, 1);
            }
        }
    }
}
