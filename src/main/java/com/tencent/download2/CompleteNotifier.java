/*
 * Persists the task status, which is COMPLETE when posted by postComplete, then gives every
 * listener the finished file's path. The download queue is one such listener and frees the task's
 * running slot here.
 */
package com.tencent.download2;

import java.util.Iterator;

class CompleteNotifier implements Runnable {

	final DownloadTask task;

	CompleteNotifier(DownloadTask task) {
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
				listener.onComplete(this.task.category, this.task.fileKey,
						this.task.getFilePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
