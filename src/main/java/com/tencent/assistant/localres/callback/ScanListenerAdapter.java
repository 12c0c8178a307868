package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * No-op ScanListener; subclass it and override only the scan events of interest.
 */
public class ScanListenerAdapter implements ScanListener {
    public void onScanResult(int errorCode, List localApkInfos) {
    }

    public void onScanListUpdated(List localApkInfos) {
    }

    public void onScanApkChanged(boolean add, LocalApkInfo localApkInfo, boolean fromPush) {
    }

    public void onScanProgress(int progress, long fileSize) {
    }

    public void onScanStateChanged(int state) {
    }
}
