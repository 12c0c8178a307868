/*
 * Carries a successful user info response to a UserInfoListener through onUserInfoFallback, with
 * the seq and with the request cast back to GetUserInfoRequest.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class GetUserInfoSuccessCallback implements ListenerAction
{
	final GetUserInfoEngine engine;
	final GetUserInfoResponse response;
	final int seq;
	final JceStruct request;
	
	GetUserInfoSuccessCallback (GetUserInfoEngine engine, int seq, JceStruct request, GetUserInfoResponse resp)
	{
		this.engine = engine;
		this.seq = seq;
		this.request = request;
		this.response = resp;		
	}
	
	@Override
	public void accept(Object callback) 
	{
		this.deliver((UserInfoListener)callback);
	}
	
	public void deliver(UserInfoListener listener)
	{
		// Success goes to onUserInfoFallback, not to onUserInfo; UserInfoResultListener saves the
		// profile on this path.
		listener.onUserInfoFallback(seq, (GetUserInfoRequest)request, response);
	}
}
