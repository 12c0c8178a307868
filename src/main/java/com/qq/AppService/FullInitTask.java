/*
 * Fuller variant of the one-shot startup job, using the same initStarted flag and lock as
 * BasicInitTask. Beyond the basic steps, it may trigger an update refresh when ChannelSettings
 * allows it and runs ScheduleJobTask after the download refresh.
 */
package com.qq.AppService;

import com.tencent.assistant.module.task.job.DownloadRefreshTask;
import com.tencent.assistant.module.task.job.ScanLocalAppTask;
import com.tencent.assistant.module.task.job.ScheduleJobTask;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;

import app.tencent.assistant.ChannelSettings;

final class FullInitTask implements Runnable {

	@Override
	public void run() {
		if (AstApp.isInitStarted()) {
			return;
		}
		synchronized (AstApp.instance) {
			if (AstApp.isInitStarted()) {
				return;
			}
			// Set at the start of the locked block, so a failure later in the block still leaves
			// the flag set and the work is not retried.
			AstApp.initStarted = true;
			ApkStorageSelectorUtil.getApkStorageDir();
			// 获取本机内安装程序列表
			(new ScanLocalAppTask()).run();

			if (ChannelSettings.shouldShowFeeAlarm()) {
				AppUpdateEngine.notifyUpdate().refresh();
				
			}

			// 刷新下载列表
			DownloadRefreshTask refreshDownloadTask = new DownloadRefreshTask();
			// 初始化定时任务
			ScheduleJobTask task = new ScheduleJobTask();

			refreshDownloadTask.run();
			task.run();
			AstApp.disableOldReceivers();
		}
	}

}
