/*
 * Reports a failed AppCategoryManager request to a TripleListListener with the error code and all
 * three lists null.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.TripleListListener;

class ErrorCallbackDispatcher implements ListenerAction {

	final AppCategoryManager owner;
	final int seqId;
	final int errorCode;

	ErrorCallbackDispatcher(AppCategoryManager owner, int seqId, int errorCode) {
		this.owner = owner;
		this.seqId = seqId;
		this.errorCode = errorCode;
	}

	@Override
	public void accept(Object listener) {
		dispatch((TripleListListener) listener);
	}

	public void dispatch(TripleListListener listener) {
		// All three list arguments are null, so listeners must check the error code before using
		// them.
		listener.onTripleList(this.seqId, this.errorCode, null, null, null);
	}
}
