/*
 * Queued client request holding the context, request name and raw payload, stamped with its
 * creation time in milliseconds for ordering.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

public class PendingRequest {
	public Context context;
	public String name;
	public byte[] payload;
	public long timestamp;

	public PendingRequest(Context context, String name, byte[] payload) {
		this.context = context;
		this.name = name;
		this.payload = payload;
		this.timestamp = System.currentTimeMillis();
	}
}
