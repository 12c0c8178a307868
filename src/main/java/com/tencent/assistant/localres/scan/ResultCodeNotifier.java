/*
 * Listener action that passes one scan result code to each ScanCallback. ScanTask sends -1 when no
 * APK files were found and 0 after a full pass.
 */
package com.tencent.assistant.localres.scan;

import com.tencent.assistant.module.listener.ListenerAction;

class ResultCodeNotifier implements ListenerAction {
    final int resultCode;
    final LocalResScanner scanner;

    ResultCodeNotifier(LocalResScanner localResScanner, int code) {
        this.scanner = localResScanner;
        this.resultCode = code;
    }

    public void accept(Object obj) {
        notifyListener((ScanCallback) obj);
    }

    public void notifyListener(ScanCallback scanCallback) {
        scanCallback.onScanResult(this.resultCode);
    }
}
