/*
 * Carries the values of one finished chunk from the download side to the task's callback handler.
 * There, each listener gets onChunkComplete with the task's category and fileKey.
 */
package com.tencent.download2;

import java.util.Iterator;

class ChunkCompleteNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String url;
	/**
	 * Bytes downloaded in the finished chunk, as passed from onSegmentFinished.
	 */
	final long chunkSize;

	ChunkCompleteNotifier(DownloadTask task, long chunkId, String url,
			long chunkSize) {
		this.task = task;
		this.chunkId = chunkId;
		this.url = url;
		this.chunkSize = chunkSize;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onChunkComplete(this.task.category, this.task.fileKey,
						this.chunkId, this.url, this.chunkSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
