/*
 * Sends an app report request through BaseDataModule and turns the outcome into a listener
 * callback: success posts ReportAppCallback and failure posts ReportErrorCallback.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.protocol.jce.ReportAppResponse;

public class ReportAppEngine extends BaseDataModule{
	
	
	/**
	 * Returns the sequence id from sendRequest, which both callbacks hand back as the request id.
	 */
	public int sendReport(long appId, long versionCode, byte[] kvs, String imei){
		ReportAppRequest req = new ReportAppRequest();
		req.appId = appId;
		req.versionCode = versionCode;
		req.kvs = kvs;
		req.imei = imei;
	    return sendRequest(req);
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct req, JceStruct rsp) {
		// appId and versionCode are read from the sent request, not the response, so listeners can
		// match the result to its app.
		ReportAppRequest request = (ReportAppRequest)req;
		long appId = request.appId;
		long versionCode = request.versionCode;
		ReportAppResponse response = (ReportAppResponse)rsp;
		postCallback(new ReportAppCallback(this, seqId, response, appId, versionCode));
	}
	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req,
			JceStruct rsp) {
		postCallback(new ReportErrorCallback(this, seqId, errorCode));
	}
}
