/*
 * Stand-in for the WeChat SDK's IWXAPI, made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	void unregisterApp();

	boolean isWXAppInstalled();

	/**
	 * Accepts a SendAuth.Req or SendMessageToWX.Req; its answer arrives in the app's
	 * WXEntryActivity.
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Hands the answer carried by the intent to handler.onResp; false when it carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
