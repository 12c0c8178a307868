/*
 * Periodic job that sends a setting request through SettingEngine each time the scheduler fires
 * it.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.SettingEngine;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetSettingTimerJob extends SimpleBaseScheduleJob {

	private static GetSettingTimerJob instance;

	public static synchronized GetSettingTimerJob getInstance() {
		if (instance == null) {
			instance = new GetSettingTimerJob();
		}

		return instance;
	}

	@Override
	public void execute() {
		SettingEngine.notifyUpdate().sendSettingRequest();
	}

	@Override
	public int getInterval() {
		// Looked up on every call, so a changed setting_sync_interval applies from the next
		// scheduling; an unset key gives 10800.
		return AppConfig.getInstance().getInt("setting_sync_interval", 10800);
	}
}
