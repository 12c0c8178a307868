/*
 * Hands a failed collection request to JceResponseListener.onPairResponse together with the error
 * code, the original request and whatever response the failure carried.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.JceResponseListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CollectionFailureCallback implements ListenerAction {

	final CollectionActionModule owner;
	final int seqId;
	final int errorCode;
	final JceStruct request;
	final JceStruct response;

	CollectionFailureCallback(CollectionActionModule owner, int seqId,
			int errorCode, JceStruct request, JceStruct response) {
		this.owner = owner;
		this.seqId = seqId;
		this.errorCode = errorCode;
		this.request = request;
		this.response = response;
	}

	@Override
	public void accept(Object listener) {
		// The listener must be a JceResponseListener, or the cast throws ClassCastException.
		dispatch((JceResponseListener) listener);
	}

	public void dispatch(JceResponseListener listener) {
		listener.onPairResponse(this.seqId, this.errorCode, this.request, this.response);
	}
}
