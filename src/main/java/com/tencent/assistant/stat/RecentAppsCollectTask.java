package com.tencent.assistant.stat;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.StatOtherApp;
import com.tencent.assistant.protocol.jce.StatOtherAppList;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集最近运行的app
 */
class RecentAppsCollectTask implements Runnable {

	final RecentAppReporter owner;

	RecentAppsCollectTask(RecentAppReporter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<String> recentApps = ApkUtil.getRecentTaskList(AstApp.getInstance());
		// A null recent task list stores nothing.
		if (recentApps != null) {
			// Only the first nine entries of the recent task list are reported.
			if (recentApps.size() > 9) {
				recentApps = recentApps.subList(0, 9);
			}
			StatOtherAppList statOtherAppList = new StatOtherAppList();
			ArrayList<StatOtherApp> statOtherApps = new ArrayList<StatOtherApp>();
			for (String app : recentApps) {
				StatOtherApp statOtherApp = new StatOtherApp();
				// The report time is shifted by the configured server time offset.
				statOtherApp.updateTime = AppConfig.getInstance().getServerTimeOffset() + System.currentTimeMillis();
				LocalApkInfo localApk = LocalResManager.getInstance().getInstalledApkInfo(app);
				// Apps not found among installed packages are still added, with only reportTime
				// set.
				if (localApk != null) {
					statOtherApp.packageName = localApk.packageName;
					statOtherApp.appName = localApk.appName;
					statOtherApp.versionCode = localApk.versionCode;
					statOtherApp.versionName = localApk.versionName;
				}
				statOtherApps.add(statOtherApp);
			}
			statOtherAppList.itemList = statOtherApps;
			statOtherAppList.size = statOtherApps.size();
			ReportDatabase.getInstance().insert(owner.getType(), JceUtils.jceObj2Bytes(statOtherAppList));
		}
	}

}
