/*
 * Reports a failed comment-list page with the error code and first-page flag, no comments, hasNext
 * false and a null cookie. Failed prefetches never reach here; the engine only marks the cache
 * finished for them.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CommentListFailureCallback implements ListenerAction {

	final CommentListEngine owner;
	final int seqId;
	final int errorCode;
	final boolean isFirst;

	CommentListFailureCallback(CommentListEngine owner, int seqId, int errorCode, boolean isFirst) {
		this.owner = owner;
		this.seqId = seqId;
		this.errorCode = errorCode;
		this.isFirst = isFirst;
	}

	@Override
	public void accept(Object listener) {
		dispatch((CommentListener) listener);
	}

	public void dispatch(CommentListener listener) {
		listener.onCommentList(this.seqId, this.errorCode, this.isFirst, null, false, null);
	}
}
