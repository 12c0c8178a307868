/*
 * Periodic job that saves launched-app and traffic records, sends recent-app and installed-app
 * reports, requests channel config, and, only when this app is a system app, uploads package usage
 * stats.
 */
package com.tencent.assistant.module.timer.job;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.PkgUsageStatManager;
import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.stat.RecentAppReporter;

import qd.tencent.assistant.module.ChannelConfigEngine;
import qd.tencent.assistant.stat.InstalledAppReporter;

public class GetAppExInfoScheduleJob extends BaseScheduleJob {
	
    private static GetAppExInfoScheduleJob instance;
	
    /**
     * Lazily builds the shared instance; synchronized so it is built once.
     */
    public static synchronized GetAppExInfoScheduleJob getInstance() {
    	if (instance == null) {
    		instance = new GetAppExInfoScheduleJob();
    	}
    	return instance;
    }

	@Override
	public void doWork() {
		
		LocalResManager.saveLaunchedApps();
		
		LocalResManager.saveTraffic();

		RecentAppReporter.getInstance().reportRecentApps();
		InstalledAppReporter.getInstance().checkAndReport();
		
		ChannelConfigEngine.getInstance().requestConfig(false);
		if(PackageUtils.isSystemApp(AstApp.getInstance())){
			PkgUsageStatManager.getInstance().uploadPkgUsageStats();
		}
	}

	@Override
	public int getIntervalSeconds() {
		// Read from config on each call, so a new value takes effect when the scheduler next asks;
		// the default 10800 seconds is three hours.
		return AppConfig.getInstance().getInt("get_appextinfo", 10800);
	}

 
}
