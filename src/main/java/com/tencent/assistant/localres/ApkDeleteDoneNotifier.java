/*
 * Listener action posted once a batch delete finishes. It casts each registered listener to
 * ScanListener and reports the deleted count and summed occupySize through onScanProgress.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.module.listener.ListenerAction;

class ApkDeleteDoneNotifier implements ListenerAction {
    final LocalApkManager owner;
    final int count;
    final long totalSize;
    
    ApkDeleteDoneNotifier(LocalApkManager owner, int count, long totalSize) {
        super();
        this.owner = owner;
        this.count = count;
        this.totalSize = totalSize;
    }
    
    @Override
    public void accept(Object obj) {
        // A registered listener that is not a ScanListener makes this cast throw
        // ClassCastException.
        ScanListener s = (ScanListener) obj;
        notifyDone(s);
    }
    
    public void notifyDone(ScanListener listener) {
        listener.onScanProgress(count, totalSize);
    }
    
}
