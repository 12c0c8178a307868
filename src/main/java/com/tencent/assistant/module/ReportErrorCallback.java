/*
 * Posted by ReportAppEngine when a report fails; listeners receive the request id and error code,
 * with -1 in the appId and versionCode positions.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.LongPairListener;

class ReportErrorCallback implements ListenerAction{
	final ReportAppEngine owner;
	final int requestId;
	final int errorCode;
	
	ReportErrorCallback(ReportAppEngine owner, int requestId, int errorCode){
		this.owner = owner;
		this.requestId = requestId;
		this.errorCode = errorCode;
	}
	@Override
	public void accept(Object listener) {
		notifyError((LongPairListener) listener);
	}
	public void notifyError(LongPairListener observer){
		observer.onLongPair(requestId, errorCode, -1, -1);
	}
}
