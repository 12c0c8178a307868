/*
 * Handles two message codes on a Handler for the APK manager screen. Code 110001 carries a
 * LocalApkInfo to install, and code 110002 carries an Integer index to delete through the
 * activity's apkLoader.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

class ApkMgrHandler extends Handler {

    final ApkMgrActivity activity;

    ApkMgrHandler(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 110001:
                if (message.obj instanceof LocalApkInfo) {
                    LocalApkInfo localApkInfo = (LocalApkInfo) message.obj;
                    // installState is set to 2 on the shared LocalApkInfo object before
                    // installing, so anything else holding this same object sees the new value.
                    localApkInfo.installState = 2;
                    // The item id found for this APK is passed to installFile as its itemId
                    // argument.
                    String itemId = LocalResManager.getInstance().findMatchingItemId(localApkInfo);
                    DownloadMiddleResolver.installFile(localApkInfo.packageName, localApkInfo.appName, localApkInfo.versionName, localApkInfo.versionCode, localApkInfo.filePath, localApkInfo.fileSize, itemId, false, true);
                    return;
                }
                return;
            case 110002:
                // message.obj must be an Integer here. Any other type throws ClassCastException,
                // and a null obj throws NullPointerException when it is unboxed.
                this.activity.apkLoader.deleteApkAt(((Integer) message.obj).intValue());
                return;
            default:
                return;
        }
    }
}
