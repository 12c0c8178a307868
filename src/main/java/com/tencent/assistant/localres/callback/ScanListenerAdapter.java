/*
 * Empty ScanListener implementation. Subclasses override just the scan callbacks they care about,
 * and every event they leave alone is dropped without effect.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public class ScanListenerAdapter implements ScanListener {
    public void onScanResult(int reason, List localApkInfos) {
    }

    public void onScanListUpdated(List localApkInfos) {
    }

    public void onScanApkChanged(boolean removed, LocalApkInfo localApkInfo, boolean finished) {
    }

    public void onScanProgress(int count, long totalSize) {
    }

    public void onScanStateChanged(int removedCount) {
    }
}
