/*
 * Periodic job that asks UnionUpdateEngine for union update info on each run, at a config-driven
 * interval.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.UnionUpdateEngine;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetUnionUpdateInfoTimerJob extends SimpleBaseScheduleJob {

	private static GetUnionUpdateInfoTimerJob instance;

	public static synchronized GetUnionUpdateInfoTimerJob getInstance() {
		if (instance == null) {
			instance = new GetUnionUpdateInfoTimerJob();
		}

		return instance;
	}

	@Override
	public void execute() {
		UnionUpdateEngine.getInstance().requestUnionUpdateInfo();
	}

	@Override
	public int getInterval() {
		// Read on every call, so a changed union_update_interval applies from the next scheduling;
		// an unset key gives 10800.
		return AppConfig.getInstance().getInt("union_update_interval", 10800);
	}
}
