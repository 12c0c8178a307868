package com.tencent.assistant.wifihotspot.session;

/**
 * Told on the main thread when a peer has sent no heartbeat for too long.
 */
public interface PeerTimeoutListener {

	void onPeerTimeout(String peerId);

}
