/*
 * Listener action sent once per checked APK during a batch delete. It passes each ScanListener the
 * deletion result and the entry through onScanApkChanged, always with false as the third argument.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.listener.ListenerAction;

class ApkDeleteNotifier implements ListenerAction {
    final LocalApkManager owner;
    /**
     * Holds the outcome of deleting info, not a request to delete.
     */
    final boolean deleteFiles;
    final LocalApkInfo info;
    
    ApkDeleteNotifier(LocalApkManager owner, boolean deleted, LocalApkInfo info) {
        super();
        this.owner = owner;
        this.deleteFiles = deleted;
        this.info = info;
    }
    
    @Override
    public void accept(Object obj) {
        ScanListener s = (ScanListener) obj;
        notifyDeleted(s);
    }
    
    public void notifyDeleted(ScanListener listener) {
        listener.onScanApkChanged(deleteFiles, info, false);
    }
    
}
