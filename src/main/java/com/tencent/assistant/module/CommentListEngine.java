package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;

/*
 * This class gets a list of comments for an app and provides a notification
 * every time more data is available.
 * 
 * It will call the CommentListener callbacks.
 */
public class CommentListEngine extends BaseDataModule {
	/**
	 * appId 0 means nothing has been loaded yet.
	 */
	private long appId = 0;
	private long anchorId = 0;

	/**
	 * hasNext and cookie are updated on the main thread by the load and cache runnables.
	 */
	boolean hasNext = true;
	byte[] cookie;

	CommentListCache cache = new CommentListCache(this);

	/*
	 * Returns true if the last response reported more comments.
	 */
	public boolean hasNext() {
		return this.hasNext;
	}

	/*
	 * Loads the first page comments.
	 */
	public int load(long appId, long anchorId) {
		// Returns -1 without sending when appId is 0.
		if (appId == 0) {
			return -1;
		}

		this.appId = appId;
		this.anchorId = anchorId;

		// A null cookie is sent as an empty array, which marks the first page.
		return requestPage(null);
	}

	/*
	 * Loads additional comments.
	 * 
	 * A prefetch still in progress is handed over to the caller; a prefetched
	 * page for the current cookie is delivered directly; otherwise the page
	 * is requested.
	 */
	public int loadMore() {
		// Returns -1 until a page has supplied a non-empty cookie.
		if ((appId == 0) || (cookie == null) || (cookie.length == 0)) {
			return -1;
		}

		int seqId = -1;

		// If a prefetch is still running, its seqId is handed to the caller. reset() then sets the
		// cache seqId to -1, so the reply takes the normal load path in onRequestSuccess and is
		// delivered like a fresh request.
		if (cache.isPending()) {
			seqId = cache.getSeqId();
			cache.reset();
		} else if ((cookie == cache.getCookie()) && (cache.getResponse() != null)) {
			CommentListCacheRunnable cacheRunnable;
			seqId = cache.getSeqId();
			GetCommentListResponse response = cache.getResponse();

			cacheRunnable = new CommentListCacheRunnable(this, response, seqId);
			this.postToMain(cacheRunnable);
		} else {
			// Covers a cookie mismatch, or a prefetch that failed (FINISHED with no response).
			seqId = requestPage(cookie);
		}

		return seqId;
	}

	/*
	 * Requests a page of comments with the specified cookie.
	 * 
	 * A request can be triggered in loadMore() because the status of the cache
	 * data does not match the specified cookie, or because
	 * CommentListCache.request() was called from a loading runnable.
	 */
	int requestPage(byte[] cookie) {
		GetCommentListRequest request = new GetCommentListRequest();
		request.appId = appId;
		request.anchorId = anchorId;
		// Every page asks for 10 comments.
		request.pageSize = 10;
		if (cookie == null)
			request.cookie = new byte[0];
		else
			request.cookie = cookie;

		return this.sendRequest(request);
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response) {
		if (response == null)
			return;

		GetCommentListResponse commentListResponse = (GetCommentListResponse) response;

		// A reply to the prefetch is held, not delivered, until loadMore asks for it.
		if (seqId == cache.getSeqId()) {
			cache.cacheResponse(commentListResponse);
		} else {
			GetCommentListRequest engineRequest = (GetCommentListRequest) request;
			// An empty request cookie means this was the first page.
			boolean isFirst = (engineRequest.cookie == null) || (engineRequest.cookie.length == 0);
			CommentListLoadRunnable loadRunnable;

			loadRunnable = new CommentListLoadRunnable(this, commentListResponse, seqId, isFirst);
			this.postToMain(loadRunnable);
		}
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response) {
		if (seqId != cache.getSeqId()) {
			GetCommentListRequest engineRequest = (GetCommentListRequest) request;
			boolean isFirst = (engineRequest.cookie == null) || (engineRequest.cookie.length == 0);
			postCallback(new CommentListFailureCallback(this,
					seqId, errorCode, isFirst));
		} else {
			// A failed prefetch is not reported; loadMore will request the page again.
			cache.markFinished();
		}
	}
}
