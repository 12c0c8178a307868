/*
 * Reports a submitted comment to CommentListener.onComment with error code 0 and the comment
 * detail returned by the server, which may be null if the response carries none.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.CommentDetail;

class CommentSuccessCallback implements ListenerAction {
	final CommentSubmitModule owner;
	final int seqId;
	final CommentDetail detail;

	CommentSuccessCallback(CommentSubmitModule owner, int seqId, CommentDetail detail) {
		this.owner = owner;
		this.seqId = seqId;
		this.detail = detail;
	}

	@Override
	public void accept(Object listener) {
		dispatch((CommentListener) listener);
	}

	public void dispatch(CommentListener listener) {
		listener.onComment(this.seqId, 0, this.detail);
	}
}
