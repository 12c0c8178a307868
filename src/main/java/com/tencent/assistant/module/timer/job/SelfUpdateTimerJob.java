/*
 * Periodic job that starts a self-update check through TemporaryThreadManager rather than inline,
 * at the channel's regular self-upgrade interval.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;

public class SelfUpdateTimerJob extends BaseScheduleJob {
	
    private static SelfUpdateTimerJob instance;
	
    public static synchronized SelfUpdateTimerJob getInstance() {
    	if (instance == null) {
    		instance = new SelfUpdateTimerJob();
    	}
    	return instance;
    }
    

    @Override
	public int getIntervalSeconds() {
		// Returned as-is as seconds, unlike AppUpdateTimerJob, which divides its first-launch
		// value by 1000.
		return ChannelSettings.getSelfUpgradeInterval();
	}

	@Override
	protected void doWork() {
		XLog.hoot("SelfUpdateTimerJob","checkSelfUpdate");
		TemporaryThreadManager.get().start(new SelfUpdateCheckTask(this));
	}

	
}
