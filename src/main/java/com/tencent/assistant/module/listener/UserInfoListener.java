/*
 * Receives a GetUserInfoRequest with its response; onUserInfo also carries a request id, while
 * onUserInfoFallback carries only the loader id.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

public interface UserInfoListener extends Listener {
	public void onUserInfo(int loaderId, int reqId,
			GetUserInfoRequest request, GetUserInfoResponse response);
	public void onUserInfoFallback(int loaderId,GetUserInfoRequest request, GetUserInfoResponse response);
}
