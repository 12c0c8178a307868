/*
 * Receives the life-cycle events of download tasks, each identified by category and fileKey.
 * Notifier runnables call these methods on the task's callback handler. The download queue itself
 * implements this interface to free concurrency slots when a task ends.
 */
package com.tencent.download2;

import com.tencent.assistant.net.ApnInfo;

public abstract interface DownloadListener {
	public abstract void onStarted(int category, String fileKey);

	public abstract void onAlreadyCompleted(int category, String fileKey,
			String filePath);

	/**
	 * Sent when every URL has failed, or when the error code falls in the range the task treats as
	 * final.
	 */
	public abstract void onFailed(int category, String fileKey, int errorCode,byte[] errorData);

	public abstract void onSizeUpdated(int category, String fileKey,long totalSize);

	public abstract void onChunkInfo(int category, String fileKey, long chunkId, String url,String data);

	public abstract void onChunkResponse(int category, String fileKey, long chunkId, String remoteAddress,String contentType,
									long startOffset, long endOffset, long totalLength,ApnInfo response);

	public abstract void onChunkProgress(int category, String fileKey, long chunkId,String url, long downloadedSize);

	public abstract void onChunkError(int category, String fileKey, long chunkId, String url,long chunkSize, int errorCode, Throwable error);

	/**
	 * totalSize and downloadedSize are the task's running totals at delivery time.
	 */
	public abstract void onSpeedUpdated(int category, String fileKey, long totalSize,long downloadedSize, double speed);

	public abstract void onCancelled(int category, String fileKey);

	public abstract void onComplete(int category, String fileKey, String filePath);

	public abstract void onChunkComplete(int category, String fileKey, long chunkId, String url,long chunkSize);

	/**
	 * The last parameter carries the retry count.
	 */
	public abstract void onChunkRetry(int category, String fileKey, long chunkId, String url,long retryCount);
}
