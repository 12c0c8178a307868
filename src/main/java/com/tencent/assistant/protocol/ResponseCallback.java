/*
 * Callback receiving a response head and a result carrying sequence number, error code, request
 * and response.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.RspHead;

public interface ResponseCallback {
	
	public void onHeadReceived(RspHead rspHead);
	
	public void onResult(int seq, int errorCode, JceStruct request, JceStruct response);
	
}
