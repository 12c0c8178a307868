/*
 * Handles a tap on one row of the local package list. For click statistics it reports the row's
 * slot tag from the adapter, a fixed request code and the package's app id. On click it installs
 * the package file unless installState is 2. A broken file shows a short toast instead.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrItemClickListener extends OnTMAParamClickListener {
	final ApkMgrAdapter adapter;
	final int position;
	final LocalApkInfo apkInfo;
	final ViewHolder callback;

	ApkMgrItemClickListener(ApkMgrAdapter adapter, int position,
			LocalApkInfo info, ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.apkInfo = info;
		this.callback = holder;
	}

	@Override
	public int getRequestLimit() {
		return 1241;
	}

	@Override
	public String getSlotTag() {
		return this.adapter.getSlotTag(this.position);
	}

	@Override
	public Map getExtraParams() {
		HashMap extras = new HashMap();
		extras.put("tma_st_appid", String.valueOf(this.apkInfo.appId));
		return extras;
	}

	@Override
	public void onTmaClick(View v) {
		if (this.apkInfo.installState != 2) {
			if (!this.adapter.apkInfoManager.isApkValid(this.apkInfo)) {
				Toast.makeText(this.adapter.context,
						R.string.dialog_content_check_apk_broken, 0)
						.show();
				// Returning here skips both the row update and the install call.
				return;
			}
			String localPath = LocalResManager.getInstance()
					.findMatchingItemId(this.apkInfo);
			// The row holder is switched to its installing state before installFile is called, so
			// the row changes as soon as the install request goes out.
			this.adapter.setInstalling(this.callback, this.apkInfo);
			DownloadMiddleResolver.installFile(this.apkInfo.packageName,
					this.apkInfo.appName, this.apkInfo.versionName, this.apkInfo.versionCode,
					this.apkInfo.filePath, this.apkInfo.fileSize, localPath, false, true);
		}
	}
}
