/*
 * Delivers a prefetched comment page to a CommentListener; isFirst is always false because the
 * cache ignores empty cookies, so the first page is never prefetched.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CommentListCacheCallback implements ListenerAction {
	final CommentListCacheRunnable task;

	CommentListCacheCallback(CommentListCacheRunnable task) {
		this.task = task;
	}

	@Override
	public void accept(Object listener) {
		dispatch((CommentListener) listener);
	}

	public void dispatch(CommentListener listener) {
		// hasNext and cookie come from the engine at dispatch time, after the runnable has updated
		// them.
		listener.onCommentList(this.task.seqId, 0, false, this.task.response.commentList, this.task.owner.hasNext, this.task.owner.cookie);
	}
}
