/*
 * Tells each listener of the task that a chunk is being retried. DownloadTask posts it from
 * onSegmentAborted just before the cancel notice.
 */
package com.tencent.download2;

import java.util.Iterator;

class ChunkRetryNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String url;
	/**
	 * Receives the retryCount that postChunkRetry passes, and is forwarded as the last argument of
	 * onChunkRetry.
	 */
	final long delay;

	ChunkRetryNotifier(DownloadTask task, long chunkId, String url, long delay) {
		this.task = task;
		this.chunkId = chunkId;
		this.url = url;
		this.delay = delay;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onChunkRetry(this.task.category, this.task.fileKey,
						this.chunkId, this.url, this.delay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
