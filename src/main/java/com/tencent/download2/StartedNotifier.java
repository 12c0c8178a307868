/*
 * Persists the task's status, which is STARTED when posted by postStarted, then tells each
 * listener the download has begun. An exception from a listener is printed and skipped.
 */
package com.tencent.download2;

import java.util.Iterator;

class StartedNotifier implements Runnable {

	final DownloadTask task;

	StartedNotifier(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.storage.updateStatus(this.task.category, this.task.fileKey,
				this.task.status.ordinal());
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onStarted(this.task.category, this.task.fileKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
