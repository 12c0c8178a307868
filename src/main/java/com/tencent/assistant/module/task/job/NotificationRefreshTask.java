/*
 * Task that only obtains the notification bar singleton, returns true, and reports a delay of 1000
 * instead of 0.
 */
package com.tencent.assistant.module.task.job;

import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.module.task.AbstractTask;

public class NotificationRefreshTask extends AbstractTask {

	@Override
	public boolean execute() {
		try {
			NotificationBar.getInstance();
		}
		finally {
		}
		
		return true;
	}
	
	public int getDelay() {
		return 1000;
	}

}
