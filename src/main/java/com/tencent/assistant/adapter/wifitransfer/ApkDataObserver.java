package com.tencent.assistant.adapter.wifitransfer;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.List;

/**
 * Reloads the APK grid whenever LocalResManager reports a new list. The reload is posted to the
 * main thread, since the reports may come from a worker thread.
 */
class ApkDataObserver extends LocalApkListenerAdapter implements Runnable {

	final ApkGridViewAdapter adapter;

	ApkDataObserver(ApkGridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onApkListLoaded(List apkList) {
		HandlerUtils.getMainHandler().post(this);
	}

	@Override
	public void onApkListRemoved(List removedPackages) {
		HandlerUtils.getMainHandler().post(this);
	}

	@Override
	public void run() {
		adapter.refreshData();
	}
}
