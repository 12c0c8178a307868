/*
 * Pairs a client key with encoded response bytes so the broadcaster's queue thread can deliver
 * them to that client later.
 */
package com.tencent.assistant.sdk;

class BroadcastItem {
	final SDKIPCBroadcaster broadcaster;
	String key;
	byte[] data;

	public BroadcastItem(SDKIPCBroadcaster broadcaster, String key, byte[] data) {
		this.broadcaster = broadcaster;
		this.key = key;
		this.data = data;
	}
}
