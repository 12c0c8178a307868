/*
 * Shows the silent-install tip as a long toast. It uses AstApp's base activity as the context,
 * rather than the grid adapter it keeps.
 */
package com.tencent.assistant.adapter;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

class SilentInstallTipTask implements Runnable {
	final DownloadInfoGridAdapter adapter;

	SilentInstallTipTask(DownloadInfoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		Toast.makeText(AstApp.getBaseActivity(),
				R.string.tips_slicent_install, Toast.LENGTH_LONG).show();
	}
}
