/*
 * Callback activity for the WX SDK: it registers the app id from string resources and hands each
 * incoming intent to the SDK, which answers through onResp. If a login authorization is pending,
 * the response goes to WxLoginEngine and the pending state is reset. A successful share response
 * shows a toast and schedules a share stat. The activity finishes after every response and
 * unregisters the app in onDestroy.
 */
package com.tencent.android.qqdownloader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.login.wx.WxLoginEngine;
import com.tencent.assistant.share.SharePrefs;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Read when the class loads, so AstApp.getInstance may block then if the application instance
	 * is not yet set.
	 */
	public static final String appId = AstApp.getInstance().getString(R.string.channel_wx_id);
	private IWXAPI wxApi;
	private static String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.d(TAG, "WXEntryActivity--onCreate, appId:" + appId);
		wxApi = WXAPIFactory.createWXAPI(this, appId, false);
		wxApi.registerApp(appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent for this reused instance.
		setIntent(intent);

		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		XLog.d(TAG, "WXEntryActivity--onResp");
		if (WxLoginEngine.getInstance().isAuthorizing()) {
			WxLoginEngine.getInstance().onResp(resp);
			WxLoginEngine.getInstance().resetAuthorizing();
		}
		if (resp instanceof SendMessageToWX.Resp) {
			// Only errCode 0 counts as success; any other code finishes without a toast or a
			// report.
			if (resp.errCode == 0) {
				Toast.makeText(AstApp.getInstance().getApplicationContext(), "分享成功", 0).show();
				reportShareStat();
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XLog.d(TAG, "WXEntryActivity--onDestroy--configuration " + getChangingConfigurations());
		if (wxApi != null) {
			wxApi.unregisterApp();
		}
	}

	private void reportShareStat() {

		// Share type 1 reports mode 1308, and any other type reports 1307.
		int shareMode = 1307;
		if (SharePrefs.getShareType() == 1) {
			shareMode = 1308;
		}

		StatReporter.getInstance().reportDelayed(2011, 2000, "-1", shareMode, (byte) 0, null);
	}
}
