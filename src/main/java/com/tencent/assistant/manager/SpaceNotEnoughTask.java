/*
 * Runs on the main thread after a download fails with error -12. It shows a short toast about
 * storage space when a base context exists, then calls FunctionUtils.whenSpaceNotEnough.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.FunctionUtils;

class SpaceNotEnoughTask implements Runnable {
	final SelfUpdateDownloadListener owner;

	SpaceNotEnoughTask(SelfUpdateDownloadListener listener) {
	 this.owner = listener;
	}

	@Override
	public void run() {
	 if(AstApp.getInstance().getBaseContext() != null) {
	    Toast.makeText(AstApp.getInstance().getBaseContext(), R.string.download_taost_space_no_enough, 0).show();
	 }

	 FunctionUtils.whenSpaceNotEnough();
	}
}
