/*
 * Adapts transfer callbacks for one chunk into calls on its owning DownloadRunnable. Speed reports
 * become progress on the owner's callback, and flushes add to the owner's segment byte count and
 * report segment progress. An error stops the owner by clearing its running flag and storing the
 * exception.
 */
package com.tencent.download2;

import com.tencent.assistant.transfer.TransferCallback;

class ChunkDownloadListener implements TransferCallback {

	final DownloadRunnable owner;
	final long chunkId;

	ChunkDownloadListener(DownloadRunnable owner, long chunkId) {
		this.owner = owner;
		this.chunkId = chunkId;
	}

	@Override
	public void onSpeedReport(long position, double speed) {
		this.owner.callback.onProgress(this.chunkId,
				this.owner.chunk.url, position, speed);
	}

	@Override
	public void onBytesWritten(long downloadedBytes) {

	}

	@Override
	public void onFlushed(long totalDownloadedBytes) {
		// Adds the flushed count, so the owner holds the total flushed for this segment.
		this.owner.segmentBytes += totalDownloadedBytes;
		this.owner.callback.onSegmentProgress(this.chunkId,
				this.owner.chunk.url, totalDownloadedBytes);
	}

	@Override
	public void onError(Exception e) {
		this.owner.running = false;
		this.owner.error = e;
	}
}
