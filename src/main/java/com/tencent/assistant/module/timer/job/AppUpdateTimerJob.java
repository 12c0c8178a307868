/*
 * Periodic job that, from 08:00 on, sends the regular push and splash requests and, unless an
 * update push was recorded today and while update prompts are on, rescans local apps and refreshes
 * update info.
 */
package com.tencent.assistant.module.timer.job;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.module.SplashInfoEngine;
import com.tencent.assistant.module.task.job.ScanLocalAppTask;
import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;

public class AppUpdateTimerJob extends BaseScheduleJob {
	
    private static AppUpdateTimerJob instance;
	
    /**
     * Synchronized so concurrent first calls build just one instance.
     */
    public static synchronized AppUpdateTimerJob getInstance() {
    	if (instance == null) {
    		instance = new AppUpdateTimerJob();
    	}
    	return instance;
    }
    

    @Override
	public int getIntervalSeconds() {
		// Uses the first-launch self-upgrade interval, not the regular interval that
		// SelfUpdateTimerJob uses. That one is kept in milliseconds; the job's interval is in seconds.
		return (int) (ChannelSettings.getSelfUpgradeIntervalFirstLaunch() / 1000);
	}

	@Override
	public void doWork() {
		XLog.hoot("AppUpdateTimerJob","isInpushPeriod:"+isInPushPeriod() + ", updatePushShowTime:"+TimeUtil.getDateandSecondFromMillisecond(AppConfig.getInstance().getLong("update_push_show_time_in_mills", 0L))+ ", canShowOpPush:"+PushMessageManager.canShowOpPush());
		// Outside the period nothing runs, not even the push and splash requests.
		if (isInPushPeriod()) {
			// The stored time defaults to 0, which is never today, so with no record the scan and
			// refresh run.
			if(!DateUtils.isToday(AppConfig.getInstance().getLong("update_push_show_time_in_mills", 0L))
					&&AppConfig.getInstance().isSoftwareUpdatePrompt()){
				new ScanLocalAppTask().run();
				AppUpdateEngine.notifyUpdate().refresh();
			}
			OpRegularPushEngine.getInstance().sendRequest();
			SplashInfoEngine.getInstance().sendFlashRequest();
		}
	}

	public static boolean isInPushPeriod() {
		Time t = new Time();
		t.setToNow();
		// Time.hour runs 0 to 23, so only hours 0 to 7 give false: 07:59 gives false, 23:30 gives
		// true.
		return !(t.hour < 8 || t.hour > 23);
	}

 
}
