/*
 * Listener action posted by ReportAppEngine after a successful report, carrying the request
 * sequence id, the response result code, and the appId and versionCode from the request.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.LongPairListener;
import com.tencent.assistant.protocol.jce.ReportAppResponse;

class ReportAppCallback implements ListenerAction{
	final ReportAppEngine owner;
	final int requestId;
	final ReportAppResponse response;
	final long appId;
	final long versionCode;
	ReportAppCallback(ReportAppEngine owner, int requestId, ReportAppResponse resp, long appId, long versionCode){
		this.owner = owner;
		this.requestId = requestId;
		this.response = resp;
		this.appId = appId;
		this.versionCode = versionCode;
	}
	@Override
	public void accept(Object listener) {
		notifyReportResult((LongPairListener) listener);
	}
	/**
	 * The listener gets requestId, result code, appId and versionCode as the four onLongPair
	 * values.
	 */
	public void notifyReportResult(LongPairListener observer) {
		observer.onLongPair(this.requestId, this.response.result, this.appId, this.versionCode);
	}
}
