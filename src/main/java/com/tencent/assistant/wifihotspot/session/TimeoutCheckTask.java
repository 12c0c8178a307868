/*
 * Timer tick that runs checkTimeouts directly on the timer thread every 1500 ms.
 */
package com.tencent.assistant.wifihotspot.session;

import java.util.TimerTask;

class TimeoutCheckTask extends TimerTask {
	final HeartbeatManager owner;

	TimeoutCheckTask(HeartbeatManager owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.checkTimeouts();
	}
}
