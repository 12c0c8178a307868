/*
 * Main-thread job posted by checkTimeouts: when a listener is set, drops the peer's heartbeat
 * state and reports its timeout.
 */
package com.tencent.assistant.wifihotspot.session;

class ExpiredPeerTask implements Runnable {
	final HeartbeatManager owner;
	final String peerId;

	ExpiredPeerTask(HeartbeatManager manager, String peerId) {
		this.owner = manager;
		this.peerId = peerId;
	}

	public void run() {
		if(this.owner.listener != null) {
			this.owner.removePeerState(peerId);
			this.owner.listener.onPeerTimeout(peerId);
		}
	}
}
