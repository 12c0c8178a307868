/*
 * Delivers a chunk's info string to each listener of the task on the callback handler.
 * DownloadTask posts it with the data argument it receives in onSegmentInfo.
 */
package com.tencent.download2;

import java.util.Iterator;

class ChunkInfoNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String url;
	final String info;

	ChunkInfoNotifier(DownloadTask task, long chunkId, String url, String info) {
		this.task = task;
		this.chunkId = chunkId;
		this.url = url;
		this.info = info;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			// A per-listener try keeps one failing listener from blocking the rest.
			try {
				listener.onChunkInfo(this.task.category, this.task.fileKey,
						this.chunkId, this.url, this.info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
