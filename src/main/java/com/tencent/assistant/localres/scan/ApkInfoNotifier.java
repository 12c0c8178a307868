/*
 * Listener action that delivers one parsed APK to each listener. accept casts its argument to
 * ScanCallback, so any listener of another type makes the cast throw.
 */
package com.tencent.assistant.localres.scan;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.ListenerAction;

class ApkInfoNotifier implements ListenerAction {
    final LocalApkInfo apkInfo;
    final LocalResScanner scanner;

    ApkInfoNotifier(LocalResScanner localResScanner, LocalApkInfo localApkInfo) {
        this.scanner = localResScanner;
        this.apkInfo = localApkInfo;
    }

    public void accept(Object obj) {
        notifyListener((ScanCallback) obj);
    }

    public void notifyListener(ScanCallback scanCallback) {
        scanCallback.onApkInfo(this.apkInfo);
    }
}
