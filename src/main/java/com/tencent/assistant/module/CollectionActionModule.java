/*
 * Adds or removes a topic in the user's collection, sending action type 0 for add and 1 for
 * remove. Each method returns the sequence id from sendRequest so callers can match the later
 * callback. Results are not parsed; the raw request and response go to listeners.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.CollectionActionRequest;

public class CollectionActionModule extends BaseDataModule {
	public int addCollection(long topicId) {
		CollectionActionRequest request = new CollectionActionRequest();
		request.setActionType((byte) 0);
		request.id = topicId;
		return sendRequest(request);
	}

	public int removeCollection(long topicId) {
		CollectionActionRequest request = new CollectionActionRequest();
		request.setActionType((byte) 1);
		request.id = topicId;
		return sendRequest(request);
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response) {
		// The listener receives the JceStruct objects unchanged and must cast them itself.
		postCallback(new CollectionSuccessCallback(this, seqId, request, response));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response) {
		postCallback(new CollectionFailureCallback(this, seqId, errorCode, request, response));
	}
}
