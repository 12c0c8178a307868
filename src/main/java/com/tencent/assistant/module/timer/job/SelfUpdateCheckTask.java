/*
 * Runnable that runs one self-update check through SelfUpdateManager, passing false; it keeps the
 * job that created it.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.manager.SelfUpdateManager;

class SelfUpdateCheckTask implements Runnable {

	final SelfUpdateTimerJob job;
	
	SelfUpdateCheckTask(SelfUpdateTimerJob selfUpdateTimerJob) {
		job = selfUpdateTimerJob;
	}

	public void run() {
		
		SelfUpdateManager.getInstance().checkSelfUpdate(false);
	}

}
