/*
 * Hands a chunk error to the task's listeners on the callback handler thread. It carries the chunk
 * id, URL, bytes downloaded, error code and cause as captured when the error was posted.
 */
package com.tencent.download2;

import java.util.Iterator;

class ChunkErrorNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String url;
	final long chunkSize;
	final int errorCode;
	final Throwable error;

	ChunkErrorNotifier(DownloadTask task, long chunkId, String url,
			long chunkSize, int errorCode, Throwable error) {
		this.task = task;
		this.chunkId = chunkId;
		this.url = url;
		this.chunkSize = chunkSize;
		this.errorCode = errorCode;
		this.error = error;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			// Exceptions thrown by a listener are printed and do not stop delivery to the others.
			try {
				listener.onChunkError(this.task.category, this.task.fileKey,
						this.chunkId, this.url, this.chunkSize, this.errorCode,
						this.error);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
