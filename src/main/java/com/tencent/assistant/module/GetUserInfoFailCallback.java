/*
 * Carries a failed user info request to a UserInfoListener's onUserInfo with its seq, error code,
 * request and response, cast back to the user info types.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class GetUserInfoFailCallback implements ListenerAction
{
	final GetUserInfoEngine engine;
	final int seq;
	final int errorCode;
	final JceStruct request;
	final JceStruct response;
	
	GetUserInfoFailCallback(GetUserInfoEngine engine, int seq, int errorCode, JceStruct request, JceStruct response)
	{
		this.engine = engine;
		this.seq = seq;
		this.errorCode = errorCode;
		this.request = request;
		this.response = response;
	}

	@Override
	public void accept(Object callback) 
	{
		this.deliver((UserInfoListener)callback);
	}

	public void deliver(UserInfoListener listener)
	{
		// The casts need the stored request and response to be user info types or null; any other
		// JceStruct type throws ClassCastException.
		listener.onUserInfo(seq, errorCode, (GetUserInfoRequest)request, (GetUserInfoResponse)response);
	}
}
