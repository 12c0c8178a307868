/*
 * Delivers the details of a chunk's response to each listener of the task on the callback handler:
 * remote address, content type, byte range, total length and network info. The values are captured
 * when the task receives onChunkResponse and are passed through unchanged.
 */
package com.tencent.download2;

import com.tencent.assistant.net.ApnInfo;

import java.util.Iterator;

class ChunkResponseNotifier implements Runnable {

	final DownloadTask task;
	final long chunkId;
	final String remoteAddress;
	final String contentType;
	/**
	 * Start and end offsets of the range the response covers; totalLength is the size reported for
	 * the whole file.
	 */
	final long startOffset;
	final long endOffset;
	final long totalLength;
	final ApnInfo response;

	ChunkResponseNotifier(DownloadTask task, long chunkId,
			String remoteAddress, String contentType, long startOffset,
			long endOffset, long totalLength, ApnInfo response) {

		this.task = task;
		this.chunkId = chunkId;
		this.remoteAddress = remoteAddress;
		this.contentType = contentType;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.totalLength = totalLength;
		this.response = response;
	}

	@Override
	public void run() {
		Iterator it = this.task.listeners.iterator();
		while (it.hasNext()) {
			DownloadListener listener = (DownloadListener) it.next();
			// Listener exceptions are caught per listener, so every listener gets its call.
			try {
				listener.onChunkResponse(this.task.category, this.task.fileKey,
						this.chunkId, this.remoteAddress, this.contentType,
						this.startOffset, this.endOffset, this.totalLength,
						this.response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
