package com.tencent.download2;

import com.tencent.assistant.net.ApnInfo;
import com.tencent.download2.util.TaskPriorityComparator;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Priority queue of pending tasks plus a map of running tasks keyed by buildKey. Order comes from
 * TaskPriorityComparator. run() starts a task only while fewer than maxConcurrent are running.
 */
class DownloadManager$DownloadTaskQueue extends PriorityBlockingQueue
		implements DownloadListener, Runnable {

	final DownloadManager manager;
	private int maxConcurrent = 2;
	private Map runningTasks = new LinkedHashMap();
	private Object slotLock = new Object();
	private Object queueLock = new Object();

	/**
	 * Routed through enqueue so every insert also wakes the dispatch loop waiting on queueLock.
	 */
	@Override
	public void put(Object o) {
		enqueue((DownloadTask) o);
	}

	public DownloadManager$DownloadTaskQueue(DownloadManager manager) {
		super(10, new TaskPriorityComparator());
		this.manager = manager;
	}

	public void enqueue(DownloadTask task) {
		synchronized (queueLock) {
			super.put(task);
			queueLock.notify();
		}
	}

	/**
	 * Linear scan that removes only the first queued task whose key matches. Running tasks are not
	 * touched.
	 */
	public DownloadTask removeByKey(String key) {
		DownloadTask task = null;
		Iterator it = iterator();
		while (it.hasNext()) {
			DownloadTask t = (DownloadTask) it.next();
			if (t.getKey().equals(key)) {
				task = t;
				break;
			}
		}

		if (task != null) {
			super.remove(task);
			return task;
		} else {
			return null;
		}
	}

	public DownloadTask getRunningTaskByKey(String key) {
		DownloadTask task = null;
		task = (DownloadTask) runningTasks.get(key);
		return task;
	}

	public Collection getRunningTasks() {
		return runningTasks.values();
	}

	/**
	 * Dispatch loop: wait for a queued task, then for a free slot, then take and submit. The two
	 * waits use separate locks, so the queue can change between them; take() still blocks if it
	 * has emptied.
	 */
	@Override
	public void run() {
		while (true) {
			// wait a task
			synchronized (queueLock) {
				while (size() == 0) {
					try {
						queueLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// wait an available slot
			synchronized (slotLock) {
				while (runningTasks.size() >= maxConcurrent) {
					try {
						slotLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// start a task
			try {
				DownloadTask task = (DownloadTask) this.take();
				DownloadTask t = (DownloadTask) runningTasks.get(task
						.getKey());
				// A task whose key is already running goes back into the queue, so the same file
				// is never downloaded twice at once.
				if (t != null) {
					this.enqueue(task);
					continue;
				}
				// The queue listens to each task it starts, so the terminal callbacks below can
				// free the slot.
				task.addListener(this);
				runningTasks.put(task.getKey(), task);
				this.manager.executor.submit(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Skips the slot wait: the task is registered as running even when maxConcurrent is already
	 * reached.
	 */
	public void startTask(DownloadTask task) {
		task.addListener(this);
		synchronized (slotLock) {
			runningTasks.put(task.getKey(), task);
			if (runningTasks.size() < maxConcurrent)
				slotLock.notifyAll();
			this.manager.executor.submit(task);
		}
	}

	/**
	 * Terminal callback that frees the slot. Only a key that was actually running wakes the
	 * dispatch loop.
	 */
	@Override
	public void onAlreadyCompleted(int category, String fileKey,
			String filePath) {
		synchronized (slotLock) {
			DownloadTask task = (DownloadTask) runningTasks
					.remove(DownloadTask.buildKey(category, fileKey));
			if (task != null) {
				if (runningTasks.size() < maxConcurrent) {
					slotLock.notify();
				}
			}
		}
	}

	@Override
	public void onChunkComplete(int category, String fileKey, long chunkId,
			String url, long chunkSize) {

	}

	@Override
	public void onSizeUpdated(int category, String fileKey, long totalSize) {

	}

	@Override
	public void onSpeedUpdated(int category, String fileKey, long totalSize,
			long downloadedSize, double speed) {

	}

	@Override
	public void onChunkInfo(int category, String fileKey, long chunkId,
			String url, String info) {

	}

	@Override
	public void onChunkError(int category, String fileKey, long chunkId,
			String url, long chunkSize, int errorCode, Throwable error) {

	}

	@Override
	public void onChunkProgress(int category, String fileKey, long chunkId,
			String url, long downloadedSize) {

	}

	@Override
	public void onChunkResponse(int category, String fileKey, long chunkId,
			String remoteAddress, String contentType, long startOffset,
			long endOffset, long totalLength, ApnInfo response) {

	}

	@Override
	public void onStarted(int category, String fileKey) {

	}

	@Override
	public void onChunkRetry(int category, String fileKey, long chunkId,
			String url, long retryCount) {

	}

	/**
	 * Same slot release as onAlreadyCompleted.
	 */
	@Override
	public void onComplete(int category, String fileKey, String filePath) {
		synchronized (slotLock) {
			DownloadTask task = (DownloadTask) runningTasks
					.remove(DownloadTask.buildKey(category, fileKey));
			if (task != null) {
				if (runningTasks.size() < maxConcurrent) {
					slotLock.notify();
				}
			}
		}
	}

	@Override
	public void onFailed(int category, String fileKey, int errorCode,
			byte[] errorData) {
		synchronized (slotLock) {
			DownloadTask task = (DownloadTask) runningTasks
					.remove(DownloadTask.buildKey(category, fileKey));
			if (task != null) {
				if (runningTasks.size() < maxConcurrent) {
					slotLock.notify();
				}
			}
		}
	}

	@Override
	public void onCancelled(int category, String fileKey) {
		synchronized (slotLock) {
			DownloadTask task = (DownloadTask) runningTasks
					.remove(DownloadTask.buildKey(category, fileKey));
			if (task != null) {
				if (runningTasks.size() < maxConcurrent) {
					slotLock.notify();
				}
			}
		}
	}
}
