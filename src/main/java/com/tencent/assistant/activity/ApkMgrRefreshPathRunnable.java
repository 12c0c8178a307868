/*
 * Runnable that only calls ApkStorageSelectorUtil.refreshPath, so whoever posts it decides which
 * thread the path refresh runs on.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.ApkStorageSelectorUtil;

class ApkMgrRefreshPathRunnable implements Runnable {
    final ApkMgrActivity activity;

    ApkMgrRefreshPathRunnable(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void run() {
        ApkStorageSelectorUtil.refreshPath();
    }
}
