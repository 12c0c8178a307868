/*
 * Listener action carrying one APK change. Applied to a listener, it casts it to ScanListener and
 * calls onScanApkChanged with the stored flag and info, always passing true as the last argument;
 * a listener of another type fails the cast.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.ListenerAction;

class ApkInfoNotifier implements ListenerAction {
    final LocalApkManager manager;
    final boolean flag;
    final LocalApkInfo info;

    ApkInfoNotifier(LocalApkManager manager, boolean flag, LocalApkInfo info) {
        this.manager = manager;
        this.flag = flag;
        this.info = info;
    }

    @Override // com.tencent.assistant.module.listener.ListenerAction
    public void accept(Object listener) {
        notifyLocalRes((ScanListener) listener);
    }

    public void notifyLocalRes(ScanListener localres) {
        localres.onScanApkChanged(this.flag, this.info, true);
    }
}
