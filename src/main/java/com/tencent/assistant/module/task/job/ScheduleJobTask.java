/*
 * Task that refreshes scheduled jobs through ScheduleJobReceiver and returns true unless that
 * throws.
 */
package com.tencent.assistant.module.task.job;

import com.tencent.assistant.module.task.AbstractTask;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;

public class ScheduleJobTask extends AbstractTask {

	@Override
	public boolean execute() {
		try {
			ScheduleJobReceiver.refreshJobs();
		} finally {
		}
		
		return true;
	}

}
