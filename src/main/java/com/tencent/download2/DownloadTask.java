/*
 * Downloads one file, identified by category and fileKey, from a list of alternative URLs,
 * resuming from progress stored by TaskStorage. The constructor reads any stored record to decide
 * whether to resume, start afresh or report the file as already complete. run, executed on the
 * manager's pool, writes the record, marks the task started and downloads chunk after chunk
 * through DownloadRunnable, which reports back through the DownloadCallback methods here. Every
 * listener event is wrapped in a notifier runnable and posted to the download handler, so
 * listeners, and the storage writes the notifiers make, run on that handler.
 */
package com.tencent.download2;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.util.DownloadPaths;
import com.tencent.download2.storage.TaskStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements DownloadCallback, Runnable {

	/**
	 * Queue priority of a task. The task table stores the ordinal, so the order is fixed.
	 */
	public enum PRIORITY {
		NORMAL, HIGH
	}

	/**
	 * Life cycle of a task. The task table stores the ordinal, so the order is fixed.
	 */
	public enum STATUS {
		PENDING, INITIALIZE, STARTED, COMPLETE, FAILED, CANCELLING, CANCELLED
	}

	/**
	 * Key shared by the queue, the running map and removeByKey; category 3 with fileKey "abc"
	 * gives "3-abc".
	 */
	public static String buildKey(int category, String fileKey) {
		StringBuffer key =new StringBuffer();
		key.append(category).append("-").append(fileKey);
		return key.toString();
	}
	
	public DownloadTask.STATUS status = DownloadTask.STATUS.PENDING;
	public DownloadTask.PRIORITY priority = DownloadTask.PRIORITY.NORMAL;
	/**
	 * Set by DownloadManager when the task is added or replaced; it is -1 until then.
	 */
	public long startTime = -1;
	private int urlIndex = 0;
	public int category;
	public String fileKey;
	public List urls;
	/**
	 * Bytes counted from speed reports; resumed from the stored downloadedBytes.
	 */
	public long downloadedBytes = 0;
	/**
	 * Bytes flushed to the file. It is used as the next chunk's offset and is saved after each
	 * flush.
	 */
	public long completedBytes = 0;
	/**
	 * Stays -1 until a size comes from the stored record or onTotalSizeReceived.
	 */
	public long totalSize = -1;
	public String saveDir = null;
	public String fileName = null;
	/**
	 * File modification time stored with the progress; isFileValid compares the file on disk
	 * against it.
	 */
	public long lastModifiedRecord = -1;
	public boolean verified = true;
	public List records = null;
	private DownloadRunnable chunkDownloader;

	TaskStorage storage = new TaskStorage();
	/**
	 * Listeners in registration order, each held at most once; the notifiers iterate this list on
	 * the handler thread.
	 */
	List listeners = new ArrayList();
	private Handler callbackHandler;
	/**
	 * Set by the constructor when the stored record reports completion. run then only posts the
	 * already-completed event.
	 */
	private boolean alreadyCompleted = false;

	public DownloadTask() {
	}

	/**
	 * Loads the stored record for the same pair. With no record the task starts fresh, and a
	 * completed record only sets alreadyCompleted. A record that is unverified, or whose file
	 * fails isFileValid, is deleted together with its file, and the task starts from zero.
	 * Otherwise the stored records, size, location, priority and non-empty URL list replace the
	 * defaults. The stored downloadedBytes seeds both byte counters.
	 */
	public DownloadTask(int category, String fileKey, List urls) {
		this.category = category;
		this.fileKey = fileKey;
		this.urls = urls;

		if(callbackHandler == null){
			callbackHandler = HandlerUtils.getDownloadHandler();
		}
		
		DownloadTask record = this.storage.findTask(this.category,fileKey);
		
		if (record == null) {
			return;
		}

		if (record.isCompleted()) {
			alreadyCompleted = true;
			return;
		}

		if (!record.verified || !record.isFileValid()) {
			XLog.v("DownloadTask", "task key:" + record.getKey());
			record.deleteRecordAndFile();
			return;
		}
		if (record.urls != null && record.urls.size() > 0)
			this.urls = record.urls;
		this.records = record.records;
		this.totalSize = record.totalSize;
		this.completedBytes = record.downloadedBytes;
		this.downloadedBytes = record.downloadedBytes;
		this.saveDir = record.saveDir;
		this.fileName = record.fileName;
		this.priority = record.priority;
	}

	/**
	 * Skips a listener that is already in the list by equals, so a task started twice still
	 * registers the queue once.
	 */
	public void addListener(DownloadListener listener) {
		if (!this.listeners.contains(listener))
			this.listeners.add(listener);
	}

	/**
	 * Goes through the manager singleton, which ignores the call when a task with the same key is
	 * running or queued.
	 */
	public void start() {
		DownloadManager.getInstance().addTask(this);
	}

	public boolean deleteRecord() {
		this.storage.deleteRecord(this.category, this.fileKey);
		return true;
	}

	public boolean deleteFile() {
		boolean ret = false;
		File file = new File(getFilePath());
		if (file.exists()) {
			XLog.v("DownloadTask", "delete file:" + getFilePath());
			ret = file.delete();
		}else{
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns true even if the file could not be deleted.
	 */
	public boolean deleteRecordAndFile() {
		deleteRecord();
		deleteFile();

		return true;
	}

	/**
	 * Needs the file on disk and either COMPLETE status or a known size equal to downloadedBytes.
	 * For example, totalSize 500 and downloadedBytes 500 with the file present count as complete.
	 * A totalSize of -1 counts only with COMPLETE status.
	 */
	public boolean isCompleted() {
		File file = new File(getFilePath());
		if (file.exists()
				&& ((status == DownloadTask.STATUS.COMPLETE) || ((totalSize > 0)
						&& (totalSize == downloadedBytes))))
			return true;
		else {
			return false;
		}
	}

	/**
	 * Fills in a default directory and file name before anything uses getFilePath, since the
	 * already-completed notice and the stored record both need it. It then writes the record with
	 * status INITIALIZE and posts started, which sets STARTED. The download begins with the first
	 * URL.
	 */
	@Override
	public void run() {
		status = DownloadTask.STATUS.INITIALIZE;
		if (TextUtils.isEmpty(this.saveDir)) {
			this.saveDir = DownloadPaths.getSaveDir();
		}
		if (TextUtils.isEmpty(this.fileName)) {
			this.fileName = DownloadPaths.getFileName();
		}
		if (this.alreadyCompleted) {
			postAlreadyCompleted();
			return;
		}
		storage.insertRecord(category,fileKey,urls,status.ordinal(),priority.ordinal(),saveDir,fileName);

		postStarted();
		urlIndex = 0;
		// urlIndex is reset, so tryNextUrl walks the list from the top on every run.
		String url = (String) urls.get(urlIndex);
		ChunkRequest chunk = new ChunkRequest();
		chunk.url = url;
		startChunk(chunk);
	}

	/**
	 * Repeated calls do nothing. With a downloader in place, the status becomes CANCELLING and the
	 * downloader is asked to stop; the cancel notice follows later, e.g. when startChunk sees a
	 * status other than STARTED. With no downloader yet, the status becomes CANCELLED directly.
	 */
	public void cancel() {
		if ((status == DownloadTask.STATUS.CANCELLING) || (status == DownloadTask.STATUS.CANCELLED))
			return;
		if (this.chunkDownloader != null) {
			status = DownloadTask.STATUS.CANCELLING;
			this.chunkDownloader.cancel();
			return;
		}
		this.status = DownloadTask.STATUS.CANCELLED;
	}

	/**
	 * Every chunk, first or later, checks first that the task is still STARTED; otherwise the task
	 * is reported cancelled and no request is made. The chunk resumes at completedBytes: with 600
	 * of 1000 bytes done, the next request starts at offset 600.
	 */
	private void startChunk(ChunkRequest chunk) {
		if (this.status != DownloadTask.STATUS.STARTED) {
			postCancelled();
			return;
		}

		chunk.offset = completedBytes;
		chunk.totalLength = totalSize;
		chunk.filePath = getFilePath();
		// Kept so that cancel can reach the active downloader.
		this.chunkDownloader = new DownloadRunnable(chunk,this.records, this.totalSize, this);
		this.chunkDownloader.runDownload();
	}

	public String getFilePath() {
		return this.saveDir + "/" + this.fileName;
	}

	/**
	 * The file must exist, and its modification time must be within 3000 ms of the stored value.
	 * For example, a stored 10000 and a file time of 12500 differ by 2500 and pass, while 13500
	 * fails.
	 */
	public boolean isFileValid() {
		File file = new File(getFilePath());
		return (file.exists())
				&& (Math.abs(file.lastModified() - this.lastModifiedRecord) <= 3000);
	}

	@Override
	public void onChunkResponse(long chunkId, String remoteAddress,
			String contentType, long startOffset, long endOffset,
			long totalLength, ApnInfo response) {
		postResponse(chunkId, remoteAddress, contentType, startOffset,
				endOffset, totalLength, response);
	}

	@Override
	public void onTotalSizeReceived(long chunkId, String url, long size,
			boolean forceUpdate) {
		// Kept on the task, so later speed notices and the completion check in onSegmentFinished
		// use the new size.
		this.totalSize = size;
		postSizeUpdate(url, size, forceUpdate);
	}

	@Override
	public void onProgress(long chunkId, String url, long downloadedSize,
			double speed) {
		// Adds the reported amount to the speed counter. postSpeed reports only while the status
		// is STARTED.
		this.downloadedBytes += downloadedSize;
		postSpeed(speed);
	}

	@Override
	public void onSegmentProgress(long chunkId, String url,
			long downloadedSize) {
		// Flushed bytes move completedBytes forward and are saved at once with the file time, so a
		// later constructor can resume from them.
		this.completedBytes += downloadedSize;
		saveProgress();
	}

	@Override
	public void onSegmentInfo(long chunkId, String url, String info, String data) {
		postChunkInfo(chunkId, url, data);
	}

	/**
	 * Builds a record of the current network type, remoteAddress and contentType with the current
	 * time. The whole serialized list is saved only when the list does not already contain an
	 * equal record.
	 */
	@Override
	public void onResponseRecorded(long chunkId, String remoteAddress,
			String contentType) {
		if (this.records == null)
			this.records = new ArrayList();
		UrlRecord record = new UrlRecord();
		record.apnType = NetworkUtils.getApnType().ordinal();
		record.originalUrl = remoteAddress;
		record.redirectUrl = contentType;
		record.timestamp = System.currentTimeMillis();
		if (!this.records.contains(record)) {
			this.records.add(record);
			byte[] recordData = UrlRecord.serialize(this.records);
			this.storage.saveRecords(this.category, this.fileKey, recordData);
		}
	}

	/**
	 * Chains chunks. While completedBytes is below totalSize, the same request object is started
	 * again from the new offset; otherwise the task completes. If totalSize is still -1 the
	 * comparison is false, so the task completes after its first chunk.
	 */
	@Override
	public void onSegmentFinished(long chunkId, String url, long startOffset,
			long downloadedSize, ChunkRequest chunk) {
		postChunkComplete(chunkId, url, downloadedSize);
		if (this.completedBytes < this.totalSize) {
			startChunk(chunk);
		} else {
			postComplete();
		}
	}

	@Override
	public void onSegmentError(long chunkId, String url, long downloadedSize,
			int errorCode, Throwable error) {
		// For these two codes, the partial file and the record are removed, and the storage path
		// is refreshed on a temporary thread before listeners hear of the error.
		if (errorCode == -12 || errorCode == -13) {
			this.deleteRecordAndFile();
			TemporaryThreadManager.get().start(new StoragePathRefresher(this));
		}
		postChunkError(chunkId, url, downloadedSize, errorCode, error);
	}

	/**
	 * Chooses between another URL and failing the task by code range. Positive codes and 0 to -9
	 * try the next URL, -10 to -19 fail the task at once, and -20 or lower try the next URL. For
	 * example, -15 fails and -25 moves on.
	 */
	@Override
	public void onSegmentFailed(String url, int errorCode, byte[] errorData) {
		if (errorCode > 0) {
			tryNextUrl(url, errorCode, errorData);
			return;
		}
		if (errorCode > -10) {
			tryNextUrl(url, errorCode, errorData);
			return;
		}
		if (errorCode > -20) {
			postFailed(errorCode, errorData);
			return;
		}
		tryNextUrl(url, errorCode, errorData);
	}

	@Override
	public void onSegmentAborted(long chunkId, String url, long retryCount) {
		// The retry notice is posted before the cancel notice, so listeners see them in that order
		// on the handler.
		postChunkRetry(chunkId, url, retryCount);
		postCancelled();
	}

	@Override
	public void onChunkProgress(long chunkId, String url, long totalSize,
			long downloadedSize) {// 通知每1个chunk下载了多少数据
		postChunkProgress(chunkId, url, downloadedSize);
	}

	/**
	 * Advances to the next URL with a fresh request; once past the end of the list, the task fails
	 * with the last error. With two URLs, the first failure moves to index 1, and the second
	 * failure gives index 2 and a failure.
	 */
	private void tryNextUrl(String url, int errorCode, byte[] errorData) {
		this.urlIndex += 1;
		if ((this.urls != null) && (this.urlIndex < this.urls.size())) {
			String nextUrl = (String) this.urls.get(this.urlIndex);
			ChunkRequest chunk = new ChunkRequest();
			chunk.url = nextUrl;
			startChunk(chunk);
		} else {
			postFailed(errorCode, errorData);
		}
	}

	private void postResponse(long chunkId, String remoteAddress,
			String contentType, long startOffset, long endOffset,
			long totalLength, ApnInfo response) {
		Runnable runnable = new ChunkResponseNotifier(this, chunkId,
				remoteAddress, contentType, startOffset, endOffset,
				totalLength, response);
		this.callbackHandler.post(runnable);
	}

	private void postChunkComplete(long chunkId, String url, long chunkSize) {
		Runnable runnable = new ChunkCompleteNotifier(this, chunkId, url,
				chunkSize);
		this.callbackHandler.post(runnable);
	}

	private void postChunkInfo(long chunkId, String url, String info) {
		Runnable runnable = new ChunkInfoNotifier(this, chunkId, url, info);
		this.callbackHandler.post(runnable);
	}

	private void postChunkError(long chunkId, String url, long chunkSize,
			int errorCode, Throwable error) {
		Runnable runnable = new ChunkErrorNotifier(this, chunkId, url,
				chunkSize, errorCode, error);
		this.callbackHandler.post(runnable);
	}

	private void postChunkRetry(long chunkId, String url, long retryCount) {
		Runnable runnable = new ChunkRetryNotifier(this, chunkId, url,
				retryCount);
		this.callbackHandler.post(runnable);
	}

	private void postChunkProgress(long chunkId, String url,
			long downloadedSize) {
		Runnable runnable = new ChunkProgressNotifier(this, chunkId, url,
				downloadedSize);
		this.callbackHandler.post(runnable);
	}

	private void postAlreadyCompleted() {
		Runnable runnable = new AlreadyCompletedNotifier(this);
		this.callbackHandler.post(runnable);
	}

	/**
	 * The status is set before posting because the notifier persists the status it reads when it
	 * runs. The same holds for complete, failed and cancelled below.
	 */
	private void postStarted() {
		status = DownloadTask.STATUS.STARTED;
		Runnable runnable = new StartedNotifier(this);
		this.callbackHandler.post(runnable);
	}

	private void postSizeUpdate(String url, long contentLength, boolean verified) {
		Runnable runnable = new SizeUpdateNotifier(this, contentLength);
		this.callbackHandler.post(runnable);
	}

	private void postSpeed(double speed) {
		if (status == DownloadTask.STATUS.STARTED) {
			Runnable runnable = new SpeedNotifier(this, speed);
			this.callbackHandler.post(runnable);
		}
	}

	/**
	 * A missing file is saved with time -1.
	 */
	private void saveProgress() {
		File file = new File(getFilePath());
		long lastModified = -1;
		if (file.exists())
			lastModified = file.lastModified();
		this.storage.updateProgress(this.category, this.fileKey,
				this.completedBytes, lastModified);
	}

	private void postComplete() {
		status = DownloadTask.STATUS.COMPLETE;
		Runnable runnable = new CompleteNotifier(this);
		this.callbackHandler.post(runnable);
	}

	private void postFailed(int errorCode, byte[] errorData) {
		status = DownloadTask.STATUS.FAILED;
		Runnable runnable = new FailureNotifier(this, errorCode, errorData);
		this.callbackHandler.post(runnable);
	}

	private void postCancelled() {
		status = DownloadTask.STATUS.CANCELLED;
		Runnable runnable = new CancelNotifier(this);
		this.callbackHandler.post(runnable);
	}

	public String getKey() {
		return DownloadTask.buildKey(category, fileKey);
	}
	
	/**
	 * Combines category and fileKey as 37 * (37 + category) + the fileKey hash, using 0 for a null
	 * key; category 2 with a null key gives 1443.
	 */
	@Override
	public int hashCode(){
		int result = 1;
		
		result = 37 * result + Integer.valueOf(category).hashCode();
		result = 37 * result + ((this.fileKey == null) ? 0 : this.fileKey.hashCode());   
		return result;
	}
	
	/**
	 * Equal when the category matches and both fileKey values are equal. The argument's fileKey
	 * must be non-null, so a task with a null fileKey equals no task.
	 */
	@Override
	public boolean equals(Object obj){
		if (obj == null || !(obj instanceof DownloadTask))   
            return false;   
        DownloadTask dt = (DownloadTask) obj;   
        return dt.category == this.category && dt.fileKey !=null && dt.fileKey.equals(this.fileKey);
	}
}
