/*
 * Sends keyword suggestion requests through BaseDataModule and keeps the id of the latest one in
 * requestId. A successful response becomes items and is posted as a SuggestCallback only while its
 * id still matches. Any failure posts a RequestIdCallback with the error code, whatever its id.
 * notifyUpdate and cancel drop a request and set requestId to -1, so a late response is ignored.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuggestRequest;
import com.tencent.assistant.protocol.jce.SuggestResponse;

import java.util.ArrayList;

public class SuggestLoader extends BaseDataModule {
	private int requestId = -1;

	public void notifyUpdate() {
		cancelRequest(requestId);
		requestId = -1;
	}

	@Override
	protected void onRequestSuccess(int reqId, JceStruct request,
			JceStruct response) {
		if (response != null && reqId == requestId) {
			SuggestResponse rsp = (SuggestResponse) response;
			ArrayList items = AppDataProcessor.fromCardsWithUpdates(rsp.hitAppList);
			SuggestCallback callback = new SuggestCallback(this, items, rsp);
			postCallback(callback);
		}
	}

	@Override
	protected void onRequestFailed(int reqId, int errorCode,
			JceStruct request, JceStruct response) {
		RequestIdCallback callback = new RequestIdCallback(this, errorCode);
		postCallback(callback);
	}

	public int suggest(String keyword) {
		SuggestRequest request = new SuggestRequest();
		request.keyword = keyword;
		requestId = sendRequest(request);
		return requestId;
	}

	public void cancel(int reqId) {
		super.cancelRequest(reqId);
		requestId = -1;
	}
}
