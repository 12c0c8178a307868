/*
 * A Runnable that makes one call to ApkStorageSelectorUtil.refreshPath(), so the path refresh can
 * be handed to a thread or handler.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.ApkStorageSelectorUtil;

class ApkPathRefreshTask implements Runnable {

    final InstalledAppManagerActivity activity;

    ApkPathRefreshTask(InstalledAppManagerActivity installedAppManagerActivity) {
        this.activity = installedAppManagerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ApkStorageSelectorUtil.refreshPath();
    }
}
