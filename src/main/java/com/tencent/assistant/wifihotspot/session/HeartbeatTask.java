/*
 * Main-thread job that sends a newly built Heartbeat through engine.sendPacket; it does nothing
 * while the manager's engine is null.
 */
package com.tencent.assistant.wifihotspot.session;

import com.tencent.assistant.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

class HeartbeatTask implements Runnable {
	final HeartbeatManager owner;

	HeartbeatTask(HeartbeatManager owner) {
		this.owner = owner;
	}

	public void run() {
		if (this.owner.engine != null) {
			Heartbeat beat = new Heartbeat();
			WifiCommand command = new WifiCommand(beat);
			this.owner.engine.sendPacket(command);
		}
	}
}
