/*
 * Binder callback that receives a package's size stats and writes them into that package's entry
 * in the manager's map.
 */
package com.tencent.assistant.localres;

import android.content.pm.PackageStats;
import android.content.pm.IPackageStatsObserver;

import com.tencent.assistant.localres.model.LocalApkInfo;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final LocalResManager owner;

    PackageSizeObserver(LocalResManager localResManager) {
        this.owner = localResManager;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        LocalApkInfo localApkInfo = (LocalApkInfo) this.owner.apkInfoMap.get(packageStats.packageName);
        if (localApkInfo != null) {
            // Size is code plus data: 10 MB of code and 2 MB of data give 12 MB. Packages missing
            // from the map are ignored.
            localApkInfo.size = packageStats.codeSize + packageStats.dataSize;
            this.owner.notifySizeChanged(packageStats.packageName, localApkInfo.size);
        }
    }
}
