/*
 * Reacts to local APK events by updating download tasks and posting messages on the proxy's
 * handler. On state 1 it marks matching tasks installed when auto-delete is enabled, then resolves
 * the task matching the scanned APK and posts 1012 with its key and 1010 with the package. On
 * state 2 it posts 1011. onApkFound posts 1074 when LocalResManager maps the APK to an item id.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;

class LocalApkListener extends LocalApkListenerAdapter {

    final DownloadProxy manager;

    LocalApkListener(DownloadProxy proxy) {
        manager = proxy;
    }

    @Override
    public void onApkStateChanged(LocalApkInfo localApkInfo, int state) {
        if (localApkInfo != null && !TextUtils.isEmpty(localApkInfo.packageName)) {
            // Tasks come from DownloadProxy.getInstance rather than the held proxy. A null list
            // means no messages at all, including 1011.
            ArrayList allTasks = DownloadProxy.getInstance().getAllTasks();
            if (allTasks != null) {
                if (state == 1) {
                    if (AppConfig.getInstance().isRequestAutoDelPackage()) {
                        manager.markInstalled(localApkInfo, allTasks);
                    }
                    // findMatchingTask deletes the file of what it is handed when no task matches:
                    // the scanned APK the app was installed from, never the installed app's own.
                    LocalApkInfo apkFile = LocalResManager.getInstance().getApkInfo(localApkInfo.packageName, localApkInfo.versionCode, localApkInfo.grayVersionCode);
                    if (apkFile != null) {
                        apkFile.installedPackage = localApkInfo.appName;
                    } else {
                        // With no scanned file on record, this stub passes only the package name
                        // and version code. It carries no installedPackage.
                        apkFile = new LocalApkInfo();
                        apkFile.packageName = localApkInfo.packageName;
                        apkFile.versionCode = localApkInfo.versionCode;
                    }
                        String taskKey = manager.findMatchingTask(apkFile, allTasks);
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1012, taskKey));
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1010, localApkInfo.packageName));
                } else if (state == 2) {
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1011, localApkInfo.packageName));
                }
            }
        }
    }

    @Override
    public void onApkFound(LocalApkInfo localApkInfo) {
        String itemId;
        // A null or empty item id posts nothing.
        itemId = LocalResManager.getInstance().findMatchingItemId(localApkInfo);
        if (!TextUtils.isEmpty(itemId)) {
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1074, itemId));
        }
    }
}
