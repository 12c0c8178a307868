/*
 * Stand-in for the WeChat SDK's IWXAPI implementation. Nothing is sent anywhere: sendReq accepts a
 * SendAuth.Req or SendMessageToWX.Req, answers it with ERR_OK (an authorization gets a fresh
 * random code) and starts the app's WXEntryActivity (the manifest activity whose name ends in
 * ".wxapi.WXEntryActivity") on the main looper with the answer in the intent extras, as WeChat
 * would. handleIntent reads the answer back and hands it to the handler's onResp. WeChat counts as
 * installed when the package com.tencent.mm is.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.security.SecureRandom;

class WXAPIImpl implements IWXAPI {
	private static final String EXTRA_TYPE = "wxapi_stub_type";
	private static final String EXTRA_ERR_CODE = "wxapi_stub_err_code";
	private static final String EXTRA_AUTH_CODE = "wxapi_stub_auth_code";
	private static final int TYPE_AUTH = 1;
	private static final int TYPE_SEND_MESSAGE = 2;

	private final Context context;
	private final String appId;
	private String registeredAppId;
	/** The last request sent, as WeChat received it. */
	BaseReq lastReq;

	WXAPIImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.registeredAppId = appId;
		return true;
	}

	@Override
	public void unregisterApp() {
		registeredAppId = null;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean sendReq(BaseReq req) {
		lastReq = req;
		Bundle extras = new Bundle();
		if (req instanceof SendAuth.Req) {
			extras.putInt(EXTRA_TYPE, TYPE_AUTH);
			byte[] code = new byte[16];
			new SecureRandom().nextBytes(code);
			StringBuilder sb = new StringBuilder();
			for (byte b : code) {
				sb.append(String.format("%02x", b & 0xff));
			}
			extras.putString(EXTRA_AUTH_CODE, sb.toString());
		} else if (req instanceof SendMessageToWX.Req) {
			extras.putInt(EXTRA_TYPE, TYPE_SEND_MESSAGE);
		} else {
			return false;
		}
		extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		final Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), findEntryActivity());
		intent.putExtras(extras);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
			}
		});
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null) {
			return false;
		}
		BaseResp resp;
		switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
		case TYPE_AUTH:
			SendAuth.Resp authResp = new SendAuth.Resp();
			authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
			resp = authResp;
			break;
		case TYPE_SEND_MESSAGE:
			resp = new SendMessageToWX.Resp();
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}

	/**
	 * The app's activity named like ".wxapi.WXEntryActivity", else the package name plus that.
	 */
	private String findEntryActivity() {
		String suffix = ".wxapi.WXEntryActivity";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info.activities != null) {
				for (ActivityInfo activity : info.activities) {
					if (activity.name.endsWith(suffix)) {
						return activity.name;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getPackageName() + suffix;
	}
}
