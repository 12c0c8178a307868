/*
 * One-shot startup job that resolves the APK storage directory, scans installed apps, refreshes
 * the download list and disables the old receivers. All of it is skipped once AstApp.initStarted
 * is set.
 */
package com.qq.AppService;

import com.tencent.assistant.module.task.job.DownloadRefreshTask;
import com.tencent.assistant.module.task.job.ScanLocalAppTask;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;

class BasicInitTask implements Runnable {
	final AstApp	app;

	BasicInitTask(AstApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		if (AstApp.isInitStarted()) {
			return;
		}
		// Double-checked: the outer test avoids taking the lock, and the inner one stops a thread
		// that waited on the lock.
		synchronized (AstApp.instance) {
			if (AstApp.isInitStarted()) {
				return;
			}
			AstApp.initStarted = true;
			ApkStorageSelectorUtil.getApkStorageDir();
			// 获取本机内安装程序列表
			(new ScanLocalAppTask()).run();
			// 刷新下载列表
			DownloadRefreshTask task = new DownloadRefreshTask();
			task.run();
			AstApp.disableOldReceivers();
		}
		
	}
}
