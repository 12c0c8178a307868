/*
 * Scan listener contract: one call per parsed APK, plus a result code when a scan run ends.
 */
package com.tencent.assistant.localres.scan;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.Listener;

public interface ScanCallback extends Listener {
    void onApkInfo(LocalApkInfo localApkInfo);

    void onScanResult(int resultCode);
}
