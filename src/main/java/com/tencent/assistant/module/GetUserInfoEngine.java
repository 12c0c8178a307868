/*
 * Fetches the user's info through one shared engine and posts each outcome to its listeners,
 * including a UserInfoResultListener registered in the constructor. Success posts
 * GetUserInfoSuccessCallback. Failure resends the request while the retry count is below 2, and it
 * also posts GetUserInfoFailCallback for the failed seq.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;
import com.tencent.assistant.utils.XLog;

/**
 * 获取用户信息接口
 */

public class GetUserInfoEngine extends BaseDataModule
{
	private static GetUserInfoEngine instance = null;
	UserInfoListener responseListener = new UserInfoResultListener(this);
	
	private int requestSeq = -1;
	/**
	 * Only incremented here and never reset, so after two retries later failures are not resent.
	 */
	private int retryCount;

	private GetUserInfoEngine() 
	{
		addListener(responseListener);
	}
	
	public static synchronized GetUserInfoEngine getInstance() 
	{
		if (instance == null)
		{
			instance = new GetUserInfoEngine();
		}
		
		return instance;
	}
	
	/**
	 * 发起获取用户信息请求
	 */
	public int requestUserInfo() 
	{
		GetUserInfoRequest reqVO = new GetUserInfoRequest();
  		requestSeq = sendRequest(reqVO);
  		return requestSeq;
	}
	
	@Override
	protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) 
	{
		GetUserInfoResponse realResponse = (GetUserInfoResponse)response;
		ListenerAction action = new GetUserInfoSuccessCallback(this, seq, request, realResponse);
		postCallback(action);
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request,
			JceStruct response) 
	{
		XLog.w("GetUserInfoEngine", "onRequestFailed, seq:" + seq +
				", errorCode:" + errorCode +
				", mRetryTimes:" + retryCount
				+ ", MAX_RETRY_TIME:" + 2);
		
		if (retryCount < 2) 
		{
			retryCount++;
			// The retry gets a new seq in requestSeq, while the fail callback below still reports
			// the old seq, so listeners see every failure.
			requestUserInfo();
		}
		
		ListenerAction action = new GetUserInfoFailCallback(this, seq, errorCode, request, response);
		postCallback(action);
	}
}
