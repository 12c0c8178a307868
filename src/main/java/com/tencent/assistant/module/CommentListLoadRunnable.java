/*
 * Applies a directly requested comment page to the engine on the main thread: it updates the
 * cookie and hasNext, queues the listener callback, then prefetches the next page into the cache
 * when more exist.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

class CommentListLoadRunnable implements Runnable {

	final CommentListEngine owner;
	final GetCommentListResponse response;
	final int seqId;
	final boolean isFirst;

	CommentListLoadRunnable(CommentListEngine owner, GetCommentListResponse response, int seqId,
			boolean isFirst) {
		this.owner = owner;
		this.response = response;
		this.seqId = seqId;
		this.isFirst = isFirst;
	}

	@Override
	public void run() {
		// Cookie and hasNext are set first, so the queued callback and the prefetch both use this
		// page's values.
		this.owner.cookie = this.response.cookie;
		this.owner.hasNext = (this.response.hasNext == 1);
		this.owner.addCallback(new CommentListLoadCallback(this));
		if (this.owner.hasNext) {
			this.owner.cache.request(this.owner.cookie);
		}
	}
}
