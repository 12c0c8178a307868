/*
 * Listener action that casts the listener it is applied to into a ScanListener and reports the
 * stored state code through onScanStateChanged. Any other object type throws ClassCastException.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.module.listener.ListenerAction;

class IntEventNotifier implements ListenerAction {
    final LocalApkManager manager;
    final int code;

    IntEventNotifier(LocalApkManager manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override // com.tencent.assistant.module.listener.ListenerAction
    public void accept(Object listener) {
        notifyCode((ScanListener) listener);
    }

    public void notifyCode(ScanListener changeListener) {
        changeListener.onScanStateChanged(this.code);
    }
}
