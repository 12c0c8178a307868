/*
 * Saves the reported size with the task's verified flag to storage, then passes the size to every
 * listener. It runs on the task's callback handler.
 */
package com.tencent.download2;

import java.util.Iterator;

class SizeUpdateNotifier implements Runnable {

	final DownloadTask task;
	/**
	 * The size carried here, not the task's current totalSize, is what gets stored and reported.
	 */
	final long size;

	SizeUpdateNotifier(DownloadTask task, long size) {
		this.task = task;
		this.size = size;
	}

	@Override
	public void run() {
		this.task.storage.updateSize(this.task.category, this.task.fileKey,
				this.size, this.task.verified);
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onSizeUpdated(this.task.category, this.task.fileKey,
						this.size);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
