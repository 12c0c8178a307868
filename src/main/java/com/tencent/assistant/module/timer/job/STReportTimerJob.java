/*
 * Periodic job that asks StatManager to flush its stat reports if due, at an interval kept in
 * AppConfig.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistant.stat.StatManager;

public class STReportTimerJob extends SimpleBaseScheduleJob {
	
    private static STReportTimerJob instance;
	
    public static synchronized STReportTimerJob getInstance() {
    	if (instance == null) {
    		instance = new STReportTimerJob();
    	}
    	return instance;
    }

	@Override
	public int getInterval() {
		// Fetched on each call rather than cached, so a change in AppConfig applies to the next
		// scheduling.
		return AppConfig.getInstance().getStReportInterval();
	}

	@Override
	public void execute() {
		StatManager.getInstance().flushIfDue();
	}
 
}
