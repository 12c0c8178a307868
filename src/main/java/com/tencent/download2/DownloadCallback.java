package com.tencent.download2;

import com.tencent.assistant.net.ApnInfo;

/**
 * What DownloadRunnable reports about its chunk to the owning task. chunkId is the start time of
 * the attempt.
 */
public interface DownloadCallback {
	/**
	 * A request is about to be sent.
	 */
	public void onChunkResponse(long chunkId, String url, String resolvedUrl, long totalLength,
			long offset, long segmentLength, ApnInfo apnInfo);

	public void onTotalSizeReceived(long chunkId, String url, long size, boolean fromContentRange);

	/**
	 * Speed report; downloadedSize is the number of bytes since the previous report.
	 */
	public void onProgress(long chunkId, String url, long downloadedSize, double speed);

	/**
	 * downloadedSize bytes were written to the file.
	 */
	public void onSegmentProgress(long chunkId, String url, long downloadedSize);

	/**
	 * A redirect from requestUrl to location.
	 */
	public void onSegmentInfo(long chunkId, String url, String requestUrl, String location);

	/**
	 * The URL that answered for url on the current network, to be reused next time.
	 */
	public void onResponseRecorded(long chunkId, String url, String resolvedUrl);

	public void onSegmentFinished(long chunkId, String url, long startOffset, long downloadedSize,
			ChunkRequest chunk);

	/**
	 * One attempt failed; another may follow.
	 */
	public void onSegmentError(long chunkId, String url, long downloadedSize, int errorCode,
			Throwable error);

	/**
	 * The URL is given up after its last attempt.
	 */
	public void onSegmentFailed(String url, int errorCode, byte[] errorData);

	/**
	 * The chunk stopped because it was cancelled.
	 */
	public void onSegmentAborted(long chunkId, String url, long downloadedSize);

	/**
	 * The server refused the range, so the segment length changes from oldLength to newLength.
	 */
	public void onChunkProgress(long chunkId, String url, long oldLength, long newLength);
}
