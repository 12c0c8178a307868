/*
 * Trampoline activity that never stays open. When ChannelInfoProxy reports isZte, it launches
 * MainActivity with the incoming tabIndex extra as the tab; in every case it then finishes.
 */
package com.tencent.android.qqdownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.utils.XLog;

import qd.tencent.market.manager.ChannelInfoProxy;

public class QQDownloader extends Activity {
	final String tabIndexKey = "tabIndex";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.i("TAG", "QQDownloader onCreate");
		if (ChannelInfoProxy.getInstance().isZte()) {
			// A missing tabIndex defaults to 0 and is passed on; only -1 leaves out the tab extra.
			startMainActivity(getIntent().getIntExtra(tabIndexKey, 0));
		}
		finish();
	}

	private void startMainActivity(int tabIndex) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("preActivityTagName", 2000);
		intent.putExtra("not_from_action", true);
		if (-1 != tabIndex)
			intent.putExtra("com.tencent.assistant.TAB_TYPE", tabIndex);
		startActivity(intent);
		finish();
	}
}
