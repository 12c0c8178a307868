/*
 * Timer tick that calls sendHeartbeat, which posts the actual send to the main thread.
 */
package com.tencent.assistant.wifihotspot.session;

import java.util.TimerTask;

class HeartbeatTimerTask extends TimerTask {
	final HeartbeatManager owner;

	HeartbeatTimerTask(HeartbeatManager owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.sendHeartbeat();
	}
}
