/*
 * Empty ScanCallback, so callers can override just one of its two callbacks.
 */
package com.tencent.assistant.localres.scan;

import com.tencent.assistant.localres.model.LocalApkInfo;

public class ScanCallbackAdapter implements ScanCallback {
    public void onApkInfo(LocalApkInfo apkInfo) {
    }

    public void onScanResult(int errorCode) {
    }
}
