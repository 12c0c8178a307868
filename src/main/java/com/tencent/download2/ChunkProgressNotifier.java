/*
 * Posts a chunk's downloaded byte count to each listener of the task on the callback handler. One
 * is created for every onChunkProgress the task receives.
 */
package com.tencent.download2;

import java.util.Iterator;

class ChunkProgressNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String url;
	/**
	 * Downloaded size reported for the chunk, passed through unchanged.
	 */
	final long bytes;

	ChunkProgressNotifier(DownloadTask task, long chunkId, String url,
			long bytes) {
		this.task = task;
		this.chunkId = chunkId;
		this.url = url;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			try {
				listener.onChunkProgress(this.task.category, this.task.fileKey,
						this.chunkId, this.url, this.bytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
