package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.RspHead;

/**
 * Receives the outcome of one NetWorkTask: errorCode 0 with the reply head and body struct, or a
 * failure code with null head and response.
 */
public interface ResponseHandler {

	public void onResponse(int uniqueId, int errorCode, JceStruct request, RspHead rspHead, JceStruct response, long startTime);

}
