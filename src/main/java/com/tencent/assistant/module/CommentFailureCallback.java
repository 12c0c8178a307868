/*
 * Reports a failed comment submission to CommentListener.onComment with the error code and a null
 * comment detail; the success path calls the same method with code 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CommentFailureCallback implements ListenerAction {
	final CommentSubmitModule owner;
	final int seqId;
	final int errorCode;

	CommentFailureCallback(CommentSubmitModule owner, int seqId, int errorCode) {
		this.owner = owner;
		this.seqId = seqId;
		this.errorCode = errorCode;
	}

	@Override
	public void accept(Object listener) {
		dispatch((CommentListener) listener);
	}

	public void dispatch(CommentListener listener) {
		listener.onComment(this.seqId, this.errorCode, null);
	}
}
