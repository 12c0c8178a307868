/*
 * Runs on the task's callback handler and tells every listener of the task that its file is
 * already complete, passing the path built from saveDir and fileName.
 */
package com.tencent.download2;

import java.util.Iterator;

class AlreadyCompletedNotifier implements Runnable {

	final DownloadTask task;

	AlreadyCompletedNotifier(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			// An exception from one listener is printed and skipped, so the remaining listeners
			// are still told.
			try {
				listener.onAlreadyCompleted(this.task.category,
						this.task.fileKey, this.task.getFilePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
