/*
 * Reports a speed sample to each listener, along with the task's totalSize and downloadedBytes as
 * read when this runs on the handler, not when it was posted.
 */
package com.tencent.download2;

import java.util.Iterator;

class SpeedNotifier implements Runnable {

	final DownloadTask task;
	final double speed;

	SpeedNotifier(DownloadTask task, double speed) {
		this.task = task;
		this.speed = speed;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onSpeedUpdated(this.task.category, this.task.fileKey,
						this.task.totalSize, this.task.downloadedBytes,
						this.speed);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
