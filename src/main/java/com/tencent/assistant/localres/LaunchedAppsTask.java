/*
 * Stamps the given time as the last launch time on each mapped package reported as launched. It
 * then saves that set through the manager and records the launches in the database.
 */
package com.tencent.assistant.localres;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.LocalAppInfoDao;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.util.List;

class LaunchedAppsTask implements Runnable {
    final LocalResManager owner;
    final long launchTime;

    LaunchedAppsTask(LocalResManager localResManager, long scanTime) {
        this.owner = localResManager;
        this.launchTime = scanTime;
    }

    public void run() {
        try {
            // Waits half a second before querying. An interruption is printed and the task carries
            // on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List launchedApps = ApkUtil.getLaunchedApps(AstApp.getInstance());
        LocalApkInfo localApkInfo = null;
        for (String packageName : (List<String>) launchedApps) {
            localApkInfo = (LocalApkInfo) this.owner.apkInfoMap.get(packageName);
            // Launched packages missing from the map are skipped here, but they still go to
            // recordLaunches below.
            if (localApkInfo != null) {
                localApkInfo.lastLaunchTime = this.launchTime;
            }
        }
        this.owner.saveLaunchedApps();
        // The DAO is created here on demand when the manager has none yet.
        if (this.owner.dbHelper == null) {
            this.owner.dbHelper = new LocalAppInfoDao(AstApp.getInstance());
        }
        this.owner.dbHelper.recordLaunches(launchedApps, this.launchTime);
    }
}
