/*
 * Per-peer heartbeat record: lastSeen in epoch milliseconds, 0 until first checked; missCount
 * counts overdue checks.
 */
package com.tencent.assistant.wifihotspot.session;

/**
 * 用户状态信息
 */
public class PeerState {
	final HeartbeatManager owner;
	public long lastSeen;
	public int missCount;

	public PeerState(HeartbeatManager owner) {
		this.owner = owner;
		this.lastSeen = 0L;
		this.missCount = 0;
	}

}
