/*
 * Runs paged keyword searches through BaseDataModule and keeps only the latest request id in
 * requestId. requestSearch, restartSearch and notifyUpdate set the keyword and paging cookie and
 * send a SearchRequest. onRequestSuccess drops responses whose id or keyword no longer matches,
 * stores the next cookie and searchId, and posts a SearchResultTask that fills resultList.
 * onRequestFailed posts a SearchStateNotifier instead. buildResult packs the accumulated list into
 * one reused CardGroupData.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;

public class SearchLoader extends BaseDataModule {
	private static int pageSize = 10;
	/**
	 * Paging context returned by the server; an empty array makes the next request a first-page
	 * request.
	 */
	private byte[] cookie = null;
	public String keyword = null;
	public String prefix = null;
	private int requestId = 0;
	private boolean cacheValid = true;
	boolean hasMore = false;
	/**
	 * Holds the searchId of the last matching response and is sent back as searchId in every
	 * request.
	 */
	private long totalCount = 0;
	private int sortType = 0;
	private CardGroupData resultModel = new CardGroupData();
	ArrayList resultList = new ArrayList();
	AppDetail appDetail;
	
	public SearchLoader() {
		cookie = new byte[0];
	}

	/**
	 * Returns -1 for a null or empty keyword, or when the same keyword is asked again while
	 * cacheValid holds; a different sortType alone does not resend. Otherwise it cancels the
	 * pending request, restarts paging and returns the new id. For example, requestSearch("abc",
	 * 0) twice returns an id, then -1.
	 */
	public int requestSearch(String keyword, int sortType) {
		int reqId = -1;
		if (keyword != null && keyword.length() > 0) {
			if (cacheValid && keyword.equals(this.keyword))
				return reqId;
			this.keyword = keyword;
			this.sortType = sortType;
			if (requestId > 0)
				cancelRequest(requestId);
			cookie = new byte[0];
			requestId = sendRequest();
			reqId = requestId;
		}
		return reqId;
	}

	/**
	 * Unlike requestSearch, this skips the same-keyword check and always sends.
	 */
	public int restartSearch(String keyword, int sortType) {
		this.keyword = keyword;
		this.sortType = sortType;
		if (requestId > 0)
			cancelRequest(requestId);
		cookie = new byte[0];
		requestId = sendRequest();
		return requestId;
	}

	/**
	 * Resends the current keyword without clearing cookie, so it fetches the page after the last
	 * one received; returns -1 when no keyword is set.
	 */
	public int notifyUpdate() {
		int reqId = -1;
		if (keyword != null && keyword.length() > 0) {
			if (requestId > 0)
				cancelRequest(requestId);
			requestId = sendRequest();
			reqId = requestId;
		}
		return reqId;
	}

	/**
	 * Cancels the pending request unless none is pending or newKeyword equals the current keyword;
	 * an empty or null newKeyword always cancels.
	 */
	public void cancelIfChanged(String newKeyword) {
		if (this.requestId <= 0 || (!TextUtils.isEmpty(newKeyword)
				&& newKeyword.equals(keyword)))
			return;
		cancelRequest(requestId);
	}

	private int sendRequest() {
		SearchRequest request = new SearchRequest();
		request.keyword = keyword;
		request.contextData = cookie;
		request.pageSize = pageSize;
		request.searchScene = sortType;
		request.searchId = this.totalCount;
		return sendRequest(request);
	}

	public CardGroupData buildResult() {
		resultModel.setItems(resultList);
		resultModel.setVersion(0L);
		// Joins prefix and keyword with '|'; string concatenation turns a null prefix into the
		// text "null".
		resultModel.setContextData(prefix + '|' + keyword);
		resultModel.setSearchId(totalCount);
		return resultModel;
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct request,
			JceStruct response) {
		// Set even for stale responses, so a later requestSearch with the same keyword is skipped.
		cacheValid = true;
		// Matching seqId against requestId discards responses to requests that were cancelled or
		// replaced.
		if (response != null && requestId == seqId) {
			SearchRequest req = (SearchRequest) request;
			String oldKeyword = req.keyword;
			if (this.keyword != null && this.keyword.equals(oldKeyword)) {
				SearchResponse rsp = (SearchResponse) response;
				cookie = rsp.contextData;
				this.totalCount = rsp.searchId;
				resultModel.setSearchId(this.totalCount);
				ArrayList items = AppDataProcessor.fromCardsWithUpdates(rsp
						.getCardList());
				// The request's own cookie decides whether this is a first page, so the task
				// clears old results only for fresh searches.
				boolean isFirst = req.contextData == null || req.contextData.length == 0;
				hasMore = rsp.hasNext == 1;
				SearchResultTask task = new SearchResultTask(this, isFirst,
						rsp, items, seqId, hasMore);
				postToMain(task);
			}
		}
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct request,
			JceStruct response) {
		SearchRequest req = (SearchRequest) request;
		// Lets the next requestSearch resend the same keyword.
		cacheValid = false;
		boolean isFirst = req.contextData == null || req.contextData.length == 0;
		SearchStateNotifier notifier = new SearchStateNotifier(this, seqId,
				errorCode, isFirst);
		postCallback(notifier);
	}

	/**
	 * Clearing the keyword makes the next requestSearch always send.
	 */
	public void reset() {
		cookie = new byte[0];
		keyword = null;
	}
}
