/*
 * Scan event contract built on Listener: an APK added or removed with a finished flag, list
 * updates, progress as a count and total size, a result with a reason, and state changes.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.Listener;

import java.util.List;

public interface ScanListener extends Listener {
    void onScanApkChanged(boolean removed, LocalApkInfo localApkInfo, boolean finished);

    void onScanListUpdated(List apks);

    void onScanProgress(int count, long totalSize);

    void onScanResult(int reason, List apks);

    void onScanStateChanged(int removedCount);
}
