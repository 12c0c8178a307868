package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

/**
 * Holds at most one prefetched page. State 0 is idle, PENDING means a request is in flight, and
 * FINISHED means a reply or failure arrived.
 */
class CommentListCache {
	final CommentListEngine owner;

	private static final int FINISHED = 2;

	private static final int PENDING = 1;

	private GetCommentListResponse cachedResponse;

	private byte[] cookie;

	private int seqId;

	private int state;

	public CommentListCache(CommentListEngine owner) {
		this.owner = owner;
		this.state = 0;
		// A seqId of -1 means no prefetch, so it matches no live request.
		this.seqId = -1;
	}

	/*
	 * Prefetches the page for the given cookie, unless the cookie is empty.
	 */
	public void request(byte[] cookie) {
		// An empty cookie has no next page, so nothing is prefetched.
		if ((cookie == null) || (cookie.length == 0))
			return;

		// Clears any earlier page before starting a new prefetch.
		reset();

		this.state = PENDING;
		this.cookie = cookie;
		this.seqId = this.owner.requestPage(this.cookie);
	}

	public int getSeqId() {
		return this.seqId;
	}

	public void reset() {
		this.seqId = -1;
		this.cookie = null;
		this.cachedResponse = null;
		this.state = 0;
	}

	/*
	 * Returns true if there is a pending request in progress.
	 */
	public boolean isPending() {
		return this.state == PENDING;
	}

	public byte[] getCookie() {
		return this.cookie;
	}

	public GetCommentListResponse getResponse() {
		return this.cachedResponse;
	}

	/**
	 * Called only for replies whose seqId matches this cache.
	 */
	public void cacheResponse(GetCommentListResponse commentListResponse) {
		this.cachedResponse = commentListResponse;
		this.state = FINISHED;
	}

	/*
	 * Marks the request as finished without a response.
	 */
	public void markFinished() {
		// The cached response stays null, so loadMore requests the page itself.
		this.state = FINISHED;
	}
}
