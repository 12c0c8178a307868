/*
 * Scan callback shared by both APK stores. It appends each parsed APK to the owner's list and
 * reports the result once both stores stop scanning.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.scan.ScanCallbackAdapter;

class ApkStoreListenerImpl extends ScanCallbackAdapter {
    final LocalApkManager owner;
    
    ApkStoreListenerImpl(LocalApkManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onApkInfo(LocalApkInfo info) {
        if (info != null) {
            owner.apkList.add(info);
            int listSize = owner.apkList.size();
            // Sizes 5, 10 and 15 post the whole list, while sizes 6 to 9 do not.
            if (listSize != 0 && listSize % 5 == 0) {
                owner.notifyBatchAdded(owner.apkList);
            }
        }
    }

    @Override
    public void onScanResult(int result) {
        // The store that finishes first returns here, and the later one sorts and reports.
        if (owner.internalStore.scanning || owner.externalStore.scanning) {
            return;
        }
        if (result == 0) {
            SortHelper.sortByUpdateTimeAndVisibility(owner.apkList);
            owner.notifyListChanged(0, owner.apkList);
        } else {
            // scan failed
            owner.notifyListChanged(-1, owner.apkList);
        }
    }
    
}
