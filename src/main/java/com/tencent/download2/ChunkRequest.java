package com.tencent.download2;

import com.tencent.assistant.net.APN;

/**
 * One ranged request of a task: the URL, the byte offset to resume at and, once known, the total
 * length. DownloadRunnable fills the resolved URL and the buffer sizes for the current network.
 */
public class ChunkRequest {
	public String url;
	/**
	 * Final URL after redirects, or the one recorded for this network; null until known.
	 */
	public String resolvedUrl;
	public String filePath;
	public long offset = 0;
	/**
	 * Size of the whole file, -1 or 0 while unknown.
	 */
	public long totalLength = -1;
	/**
	 * Length of the requested range; 0 asks for everything from offset to the end.
	 */
	public long segmentLength = 0;
	/**
	 * Network the buffer sizes below were chosen for.
	 */
	public APN apn;
	public int socketBufferSize = 16 * 1024;
	public int notifyLength = 36 * 1024;
	public int saveLength = 300 * 1024;
}
