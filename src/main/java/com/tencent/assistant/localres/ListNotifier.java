/*
 * Listener action that casts each listener it is applied to into a ScanListener and hands it the
 * stored list through onScanListUpdated, passing the same list object every time.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class ListNotifier implements ListenerAction {
    final LocalApkManager manager;
    final List items;

    ListNotifier(LocalApkManager manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override // com.tencent.assistant.module.listener.ListenerAction
    public void accept(Object listener) {
        notifyItems((ScanListener) listener);
    }

    public void notifyItems(ScanListener local) {
        local.onScanListUpdated(this.items);
    }
}
