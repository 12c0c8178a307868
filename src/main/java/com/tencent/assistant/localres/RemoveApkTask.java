/*
 * Handles an uninstalled package. It drops the package from the manager's map, tells live
 * listeners with state 2, deletes its database row and, when an APK manager exists, marks it
 * there.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

class RemoveApkTask implements Runnable {
    final LocalResManager owner;
    final String packageName;

    RemoveApkTask(LocalResManager localResManager, String pkgName) {
        this.owner = localResManager;
        this.packageName = pkgName;
    }

    public void run() {
        // remove returns null when the package was not mapped, and that null is what the listeners
        // and deleteByPackage then receive.
        LocalApkInfo localApkInfo = (LocalApkInfo) this.owner.apkInfoMap.remove(this.packageName);
        for (WeakReference reference : (ConcurrentLinkedQueue<WeakReference>) this.owner.listeners) {
            LocalApkListener listener = (LocalApkListener) reference.get();
            if (listener != null) {
                listener.onApkStateChanged(localApkInfo, 2);
            }
        }
        this.owner.dbHelper.deleteByPackage(localApkInfo);
        if (this.owner.apkManager != null) {
            this.owner.apkManager.markApkByPackage(this.packageName, 2);
        }
    }
}
