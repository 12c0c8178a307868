/*
 * Runs a full scan of installed apps and copies the result into the manager's map. It then
 * notifies, and when the scanner reports a change, it persists the new set.
 */
package com.tencent.assistant.localres;

import java.util.ArrayList;
import java.util.Map;

class LoadApkMapTask implements Runnable {
    final LocalResManager owner;

    LoadApkMapTask(LocalResManager localResManager) {
        this.owner = localResManager;
    }

    public void run() {
        Map scannedApps = this.owner.installedAppScanner.scanInstalledApps(this.owner.apkInfoMap, false);
        // ready is set before the result is checked, so it becomes true even when the scan returns
        // null.
        this.owner.ready = true;
        if (scannedApps != null) {
            // The map is cleared and refilled rather than replaced, so code holding this map
            // object sees the new content.
            this.owner.apkInfoMap.clear();
            this.owner.apkInfoMap.putAll(scannedApps);
            this.owner.reportScanTime();
            this.owner.notifyLoaded();
            this.owner.notifyChanged();
            if (this.owner.installedAppScanner.hasChanged()) {
                ArrayList apkInfos = new ArrayList(this.owner.apkInfoMap.values());
                this.owner.dbHelper.replaceAll(apkInfos, 1L);
                this.owner.dbHelper.updateSignatures(apkInfos);
            }
        } else {
            this.owner.notifyError();
        }
        this.owner.loading = false;
    }
}
