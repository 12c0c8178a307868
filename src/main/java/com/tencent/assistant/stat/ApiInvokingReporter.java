/*
 * Shared reporter for API-invocation records, stored under type 18. flush has nothing to do
 * because nothing is buffered here: each record is written by its own queued task.
 */
package com.tencent.assistant.stat;

import android.os.Handler;

import com.tencent.assistant.protocol.jce.StatApiInvoking;
import com.tencent.assistant.utils.HandlerUtils;

public class ApiInvokingReporter extends BaseReporter {
	private static ApiInvokingReporter instance = null;
	private Handler handler = HandlerUtils.getHandler("ApiInvokingHandler");

	private ApiInvokingReporter() {
	}

	public static synchronized ApiInvokingReporter getInstance() {
		if (instance == null) {
			instance = new ApiInvokingReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 18;
	}

	@Override
	public void flush() {
	}

	public void report(StatApiInvoking item) {
		// The database write is deferred by 50 ms onto the handler's thread, so the caller does
		// not wait for the insert.
		handler.postDelayed(new ApiInvokingTask(this, item), 50L);
	}
}
