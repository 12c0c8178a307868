/*
 * Applies a prefetched comment page to the engine's paging state on the main thread, queues the
 * listener callback, and then starts prefetching the following page when the response reports
 * more.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

class CommentListCacheRunnable implements Runnable {
	final CommentListEngine owner;
	final GetCommentListResponse response;
	final int seqId;

	CommentListCacheRunnable(CommentListEngine owner, GetCommentListResponse response, int seqId) {
		this.owner = owner;
		this.response = response;
		this.seqId = seqId;
	}

	@Override
	public void run() {
		this.owner.hasNext = (this.response.hasNext == 1);
		this.owner.cookie = this.response.cookie;
		this.owner.addCallback(new CommentListCacheCallback(this));

		// CommentListCache.request resets any previous cached page and does nothing for an empty
		// cookie.
		if (this.owner.hasNext) {
			this.owner.cache.request(this.owner.cookie);
		}
	}
}
