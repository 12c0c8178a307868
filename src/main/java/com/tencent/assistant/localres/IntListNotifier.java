/*
 * Listener action pairing a result type with a list. Applied to a listener, it casts it to
 * ScanListener and passes both to onScanResult, handing the same list object to every listener
 * notified.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class IntListNotifier implements ListenerAction {
    final LocalApkManager manager;
    final int type;
    final List items;

    IntListNotifier(LocalApkManager manager, int type, List items) {
        this.manager = manager;
        this.type = type;
        this.items = items;
    }

    @Override // com.tencent.assistant.module.listener.ListenerAction
    public void accept(Object listener) {
        notifyTypedItems((ScanListener) listener);
    }

    public void notifyTypedItems(ScanListener local) {
        local.onScanResult(this.type, this.items);
    }
}
