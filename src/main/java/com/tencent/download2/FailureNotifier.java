/*
 * Persists the failed status, then reports the error code and data to every listener of the task
 * on the callback handler. For codes -18 and -19 it also asks DownloadProxy to stop the task with
 * this fileKey. Exceptions from the storage write or the stop call are swallowed, so listeners are
 * still notified.
 */
package com.tencent.download2;

import com.tencent.assistant.manager.DownloadProxy;

import java.util.Iterator;

class FailureNotifier implements Runnable {

	final DownloadTask task;
	final int errorCode;
	final byte[] errorData;

	FailureNotifier(DownloadTask task, int errorCode, byte[] errorData) {
		this.task = task;
		this.errorCode = errorCode;
		this.errorData = errorData;
	}

	@Override
	public void run() {
		try {
			task.storage.updateStatus(task.category, task.fileKey,
					task.status.ordinal());
			if (this.errorCode == -19 || this.errorCode == -18)
				DownloadProxy.getInstance().stopTask(task.fileKey, true);
		} catch (Exception e) {
		}
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onFailed(this.task.category, this.task.fileKey,
						this.errorCode, this.errorData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
