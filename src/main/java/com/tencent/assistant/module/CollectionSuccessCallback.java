/*
 * Hands a successful collection request and its response to a JceResponseListener.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.JceResponseListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CollectionSuccessCallback  implements ListenerAction {
	final CollectionActionModule owner;
	final int seqId;
	final JceStruct request;
	final JceStruct response;

	CollectionSuccessCallback(CollectionActionModule owner, int seqId,
			JceStruct request, JceStruct response) {
		this.owner = owner;
		this.seqId = seqId;
		this.request = request;
		this.response = response;
	}

	@Override
	public void accept(Object listener) {
		dispatch((JceResponseListener) listener);
	}

	public void dispatch(JceResponseListener listener) {
		// Success goes to onResponse with no error code, while failure goes to onPairResponse, so
		// listeners tell the outcomes apart by which method is called.
		listener.onResponse(this.seqId, this.request, this.response);
	}
}
