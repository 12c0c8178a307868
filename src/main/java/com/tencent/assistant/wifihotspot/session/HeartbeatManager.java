/*
 * Tracks peer liveness with one Timer that either sends heartbeats or checks timeouts: each start
 * method cancels the old timer, then runs its task at once and every 1500 ms. touchPeer records
 * contact from a peer, and checkTimeouts counts overdue intervals and posts an ExpiredPeerTask to
 * the main handler. peerStates is guarded through the synchronized touchPeer, removePeerState and
 * checkTimeouts.
 */
package com.tencent.assistant.wifihotspot.session;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class HeartbeatManager {

	private static final long HEARTBEAT_TIMEOUT = 1500L;
	private static final int MAX_MISS_COUNT = 2;
	private Timer timer = null;
	PeerTimeoutListener listener = null;
	WifiTransferEngine engine = null;
	private HashMap peerStates = new HashMap();

	public HeartbeatManager(WifiTransferEngine engine) {
		this.engine = engine;
		this.timer = new Timer();
	}

	public void startHeartbeatTimer() {
		if(this.timer != null)
			this.timer.cancel();
		this.timer = new Timer();
		this.timer.schedule(new HeartbeatTimerTask(this), 0L, 1500L);
	}

	public void startTimeoutTimer() {
		if(this.timer != null)
			this.timer.cancel();
		this.timer = new Timer();
		this.timer.schedule(new TimeoutCheckTask(this), 0L, 1500L);
	}

	public void stopTimer() {
		if(this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	public synchronized void touchPeer(String peerId) {
		this.updatePeerState(peerId);
	}

	/**
	 * A new peer starts with lastSeen 0, which the next checkTimeouts pass replaces with the
	 * current time; later contacts reset missCount.
	 */
	protected void updatePeerState(String peerId) {
		if(peerId != null) {
			PeerState state = (PeerState)this.peerStates.get(peerId);
			if (state != null) {
				state.missCount = 0;
				state.lastSeen = System.currentTimeMillis();
			} else {
				state = new PeerState(this);
				state.missCount = 0;
				state.lastSeen = 0L;
				this.peerStates.put(peerId, state);
			}
		}
	}

	protected synchronized void removePeerState(String peerId) {
		if(peerId != null) {
			this.peerStates.remove(peerId);
		}
	}

	protected void sendHeartbeat() {
		HandlerUtils.getMainHandler().post(new HeartbeatTask(this));
	}

	// counts missed intervals per peer and reports peers that stayed silent too long
	protected synchronized void checkTimeouts() {
		Iterator iterator = this.peerStates.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String key = (String)entry.getKey();
			PeerState state = (PeerState) entry.getValue();
			if (state.lastSeen == 0L)
				state.lastSeen = System.currentTimeMillis();
			// Example: with checks every 1500 ms, the first two overdue checks raise missCount to
			// 1 and 2, the third posts an expiry, and each later overdue check posts again until
			// the state is removed.
			if (System.currentTimeMillis() - state.lastSeen > HEARTBEAT_TIMEOUT) {
				if (state.missCount >= MAX_MISS_COUNT)
					HandlerUtils.getMainHandler().post(new ExpiredPeerTask(this, key));
				state.missCount = (1 + state.missCount);
			}
		}
	}

	public void setEngine(WifiTransferEngine engine) {
		this.engine = engine;
	}

	public void setListener(PeerTimeoutListener listener) {
		this.listener = listener;
	}
	
}
