/*
 * Refreshes the selected storage path through ApkStorageSelectorUtil; it is run on a temporary
 * thread after chunk error code -12 or -13.
 */
package com.tencent.download2;

import com.tencent.assistant.utils.ApkStorageSelectorUtil;

class StoragePathRefresher implements Runnable {

	final DownloadTask task;

	StoragePathRefresher(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ApkStorageSelectorUtil.refreshPath();
	}
}
