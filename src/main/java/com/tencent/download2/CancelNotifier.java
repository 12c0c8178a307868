/*
 * Persists the task's current status ordinal, then tells each listener the task was cancelled. The
 * status is read when this runs on the handler, not when it was posted.
 */
package com.tencent.download2;

import java.util.Iterator;

class CancelNotifier implements Runnable {

	final DownloadTask task;

	CancelNotifier(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.storage.updateStatus(this.task.category, this.task.fileKey,
				this.task.status.ordinal());
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			// A failing listener is printed and skipped, so later listeners still get the event.
			try {
				listener.onCancelled(this.task.category, this.task.fileKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
