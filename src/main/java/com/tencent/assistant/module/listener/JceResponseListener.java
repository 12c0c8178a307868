/*
 * Receives raw JCE request and response structs, either with or without a request id.
 */
package com.tencent.assistant.module.listener;

import com.qq.taf.jce.JceStruct;

public interface JceResponseListener extends Listener {
	public void onResponse(int loaderId, JceStruct request, JceStruct response);
	public void onPairResponse(int loaderId, int reqId, JceStruct request, JceStruct response);
}
