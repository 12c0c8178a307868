/*
 * Process-wide singleton that fetches search hot words from the server and caches at most 18 of
 * them. requestHotWords reuses the cache when it is non-empty and under a day old; otherwise it
 * cancels any pending request and sends a new one. onRequestSuccess accepts only the latest
 * request's response, replaces the cache and notifies listeners through HistoryBatchCallback.
 * Failures post a CodeCallback with the error code.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.GetSearchHotWordsRequest;
import com.tencent.assistant.protocol.jce.GetSearchHotWordsResponse;

import java.util.ArrayList;

/**
 * 搜索热词
 */
public class SearchHotWordManager extends BaseDataModule {
	private static SearchHotWordManager instance = null;
	private static int maxWords = 18; // 返回的最大的热词数量
	static int displayCount = 6; // 页面展示的热词数量, 当前最大6个
	/**
	 * 24 hours in milliseconds, that is 86,400,000.
	 */
	private static long cacheDuration = 24 * 60 * 60 * 1000; // 找服务端拿数据的间隔
	

	private int requestSerial = 0;
	private long lastRequestTime = 0; // 上次请求的时间戳, 如果请求太频繁了, 就使用缓存的数据
	ArrayList hotWords = new ArrayList(); // 缓存的热词

	private SearchHotWordManager() {
	}

	public static synchronized SearchHotWordManager getInstance() {
		if (instance == null) {
			instance = new SearchHotWordManager();
		}
		return instance;
	}

	// 可以被多次次调用, 函数内部判断如果请求太频繁就使用缓存的数据
	public int requestHotWords() {
		long now = System.currentTimeMillis();
		// Example: with words fetched 2 hours ago, listeners are re-notified and -1 is returned.
		// An empty cache always triggers a send, since the time check applies only when words
		// exist.
		if (hotWords.size() > 0) {
			if (now - lastRequestTime < cacheDuration) {
				this.notifyHotWordsUpdated();
				return -1;
			}
		}

		// An older request still pending is cancelled so that only the latest one is tracked.
		if (this.requestSerial > 0) {
			cancelRequest(this.requestSerial);
		}

		GetSearchHotWordsRequest request = new GetSearchHotWordsRequest();
		this.requestSerial = sendRequest(request);
		// The time is recorded when the request is sent, not when it succeeds.
		lastRequestTime = System.currentTimeMillis();
		return this.requestSerial;
	}

	public void cancelRequest() {
		cancelRequest(this.requestSerial);
	}
	
	public void notifyHotWordsUpdated()
	{
		postCallback(new HistoryBatchCallback(this));
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct req, JceStruct rsp) {

		// Responses from superseded requests are dropped.
		if (requestSerial != seqId)
			return;

		GetSearchHotWordsResponse res = (GetSearchHotWordsResponse) rsp;

		ArrayList appHotWords = res.getHotWords();
		int i = 0;
		int count = appHotWords.size();
		if (count > maxWords) //如果返回的数量大于预期数量, 取预期的maxWords个
		{
			count = maxWords;
		}
		// The cache is cleared only after a successful response, so a failed request leaves
		// earlier words in place.
		hotWords.clear();
		for (i = 0; i < count; i++) {
			AppHotWord word = (AppHotWord) appHotWords.get(i);
			hotWords.add(word.word);
		}

		this.notifyHotWordsUpdated();
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp) {
		postCallback(new CodeCallback(this, errorCode));
	}

}
