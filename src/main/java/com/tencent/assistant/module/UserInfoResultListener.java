/*
 * Turns user info results into app-wide effects. On success it saves the nickname and icon URL as
 * a profile through TicketStore and sends message 1083 with the profile and seq to the app
 * handler. On failure it clears the saved profile, sends message 1084 with the seq and passes the
 * error code to TicketStore's ticket check.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.login.model.UserProfile;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoResultListener implements UserInfoListener
{
	final GetUserInfoEngine engine;

	UserInfoResultListener(GetUserInfoEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public void onUserInfoFallback(int seq, GetUserInfoRequest request, GetUserInfoResponse response) 
	{
		// A null request skips saving and sends no message.
		if(request != null)
		{
			UserProfile profile = new UserProfile(response.iconUrl, response.nickName);
			TicketStore.saveQqProfile(profile);
			Message msg = AstApp.getInstance().getHandler().obtainMessage();
			msg.obj = profile;
			msg.arg1 = seq;
			msg.what = 1083;
			AstApp.getInstance().getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onUserInfo(int seq, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response) 
	{
		TicketStore.saveQqProfile(null);
		Message msg = AstApp.getInstance().getHandler().obtainMessage();
		msg.what = 1084;
		msg.arg1 = seq;
		AstApp.getInstance().getHandler().sendMessage(msg);
		
		// The ticket check runs after the failure message has been queued.
		TicketStore.checkTicketValid(errorCode);
	}
}
