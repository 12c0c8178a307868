package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.Listener;

import java.util.List;

/**
 * Scan event callbacks; ScanListenerAdapter gives empty bodies, so implementers override only the
 * events they need.
 */
public interface ScanListener extends Listener {
    void onScanApkChanged(boolean z, LocalApkInfo localApkInfo, boolean z2);

    void onScanListUpdated(List list);

    void onScanProgress(int i, long j);

    void onScanResult(int i, List list);

    void onScanStateChanged(int i);
}
