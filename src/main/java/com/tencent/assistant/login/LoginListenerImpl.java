/*
 * Turns the results of the wlogin helper's asynchronous ticket requests into app events. A result
 * either goes to WtLoginManager.onLoginSuccess/onLoginError or becomes a message on the AstApp
 * handler: 1077 carries a verification picture, 1079 a login failure and 1082 a rejected
 * verification code. Result code 2 means a picture must be checked. Code 15 on a password-less
 * request gets one retry through the manager's retrying flag.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Registered as the helper's listener by WtLoginManager's private constructor, so owner is always
 * the singleton manager.
 */
class LoginListenerImpl extends WtloginListener {
	final WtLoginManager owner;

	LoginListenerImpl(WtLoginManager manager) {
		owner = manager;
	}

	@Override
	public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwDstAppid, long dwMainSigMap, String passwd,
			WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		XLog.v("WtLoginProcess", "ret:" + errCode + ", errMsg:" + (errMsg == null ? "null" : errMsg.getMessage()));
		// 2: picture verification needed
		if (errCode == 2) {
			// WtLoginManager.getInstance() returns the same object as owner here. If the helper
			// has no picture for this account, no event is sent and the attempt simply ends.
			byte[] picData = WtLoginManager.getInstance().getHelper().GetPictureData(uin);
			if (picData != null) {
				byte[] reasons = WtLoginManager.getInstance().getHelper().GetPicturePrompt(uin);
				String picReason = WtLoginManager.getInstance().getPicReason(uin, reasons);

				Bundle b = new Bundle();
				b.putByteArray("code", picData);
				b.putString("prompt", picReason);
				b.putString("uin", uin);
				// need verify code event
				Message event = AstApp.getInstance().getHandler().obtainMessage(1077);
				event.obj = b;
				AstApp.getInstance().getHandler().sendMessage(event);
			}

		} else if (errCode == 0) {

			XLog.i("WtLoginProcess", ">>getStwithPwd success>>");
			// Success fetches account info and tickets in the manager, which then posts the 1078
			// event.
			owner.onLoginSuccess(uin);
		} else {
			XLog.i("WtLoginProcess", "errmsg=" + errMsg.getMessage() + " ret=" + errCode);
			// login fail event
			Message errInfo = AstApp.getInstance().getHandler().obtainMessage(1079);
			errInfo.obj = errMsg;
			errInfo.arg1 = errCode;
			AstApp.getInstance().getHandler().sendMessage(errInfo);
		}
	}

	@Override
	public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dstAppid, int dwDstAppid, long dwMainSigMap,
			WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		XLog.v("WtLoginProcess", "OnGetStWithoutPasswd, ret:" + errCode + ", errMsg:" + (errMsg == null ? "null" : errMsg.getMessage()));
		if (errCode == 0) {
			owner.onLoginSuccess(uin);
		} else if (errCode == 15) {
			// The first code 15 calls retryLogin, which sets owner.retrying to true before
			// requesting again. A second 15 arriving while the flag is set goes to onLoginError
			// instead of looping.
			XLog.i("WtLoginProcess", "errmsg=" + errMsg.getMessage() + " ret=" + errCode);
			if (owner.retrying == false) {
				owner.retryLogin(uin, dwSrcAppid);
			} else {
				owner.onLoginError(uin, errMsg, errCode);
			}

		} else {
			owner.onLoginError(uin, errMsg, errCode);
		}
	}

	@Override
	public void OnCheckPictureAndGetSt(String uin, byte[] sigPic, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		XLog.v("WtLoginProcess", "OnCheckPictureAndGetSt ret:" + errCode + ", errMsg:"
				+ (errMsg == null ? "null" : errMsg.getMessage()));
		if (errCode == 2) {
			byte[] picData = owner.getHelper().GetPictureData(uin);
			if (picData != null) {
				byte[] reasons = owner.getHelper().GetPicturePrompt(uin);
				String picReason = owner.getPicReason(uin, reasons);

				Bundle b = new Bundle();
				b.putByteArray("code", picData);
				b.putString("prompt", picReason);
				b.putString("uin", uin);
				// Apart from this extra key, the bundle matches the one built in the other picture
				// callbacks.
				b.putString("verify_pic", "");
				Message event = AstApp.getInstance().getHandler().obtainMessage(1077);
				event.obj = b;
				AstApp.getInstance().getHandler().sendMessage(event);
			}

		} else if (errCode == 0) {
			{
				XLog.i("WtLoginProcess", "UI_EVENT_WTLOGIN_VERIFY_CODE_OK=" + errMsg.getMessage() + " ret=" + errCode);
				owner.onLoginSuccess(uin);
			}
		} else {
			// verify code error event
			Message errInfo = AstApp.getInstance().getHandler().obtainMessage(1082);
			errInfo.obj = errMsg;
			AstApp.getInstance().getHandler().sendMessage(errInfo);
		}
	}

	@Override
	public void OnRefreshPictureData(String uin, WUserSigInfo userSig, byte[] sigPic, int errCode, ErrMsg errMsg) {
		XLog.v("WtLoginProcess", "OnCheckPictureAndGetSt ret:" + errCode + ", errMsg:"
				+ (errMsg == null ? "null" : errMsg.getMessage()));
		// Only a successful refresh re-sends the new picture as event 1077; a failed refresh is
		// logged and produces no event.
		if (errCode == 0) {
			byte[] picData = owner.getHelper().GetPictureData(uin);
			if (picData != null) {
				byte[] reasons = owner.getHelper().GetPicturePrompt(uin);
				String picReason = owner.getPicReason(uin, reasons);
				Bundle b = new Bundle();
				b.putByteArray("code", picData);
				b.putString("prompt", picReason);
				b.putString("uin", uin);
				Message event = AstApp.getInstance().getHandler().obtainMessage(1077);
				event.obj = b;
				AstApp.getInstance().getHandler().sendMessage(event);
			}
		}

	}

}
