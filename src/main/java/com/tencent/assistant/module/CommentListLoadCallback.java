/*
 * Delivers a directly requested comment page to a CommentListener, with isFirst taken from whether
 * the request's cookie was empty.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CommentListLoadCallback implements ListenerAction {

	final CommentListLoadRunnable task;

	CommentListLoadCallback(CommentListLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void accept(Object listener) {
		dispatch((CommentListener) listener);
	}

	public void dispatch(CommentListener listener) {
		// The engine's hasNext and cookie are read at dispatch time rather than copied from the
		// response.
		listener.onCommentList(this.task.seqId, 0, this.task.isFirst, this.task.response.commentList,
				this.task.owner.hasNext, this.task.owner.cookie);
	}
}
