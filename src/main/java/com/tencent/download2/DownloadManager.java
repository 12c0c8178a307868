/*
 * Schedules download tasks through one process-wide queue and starts queued tasks only while fewer
 * than two are running. The constructor submits the queue's loop to a cached thread pool. The loop
 * waits for a queued task and a free slot, records the task as running under its key and submits
 * it to the same pool. The queue registers itself as a listener of each task it starts, and the
 * end events remove the task from the running map and wake the loop. Storage lookups use a fresh
 * TaskStorage per call.
 */
package com.tencent.download2;

import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.storage.TaskStorage;
import com.tencent.download2.util.TaskPriorityComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadManager {

	/**
	 * Created lazily by getInstance; creation is synchronized, so only one queue and one pool
	 * exist.
	 */
	private static DownloadManager instance = null;
	private DownloadTaskQueue taskQueue = null;

	/**
	 * Runs both the queue loop, which holds one thread for good, and every started task.
	 */
	ExecutorService executor;

	private DownloadManager() {
		taskQueue = new DownloadTaskQueue(this);
		executor = Executors.newCachedThreadPool();
		executor.submit(taskQueue);
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Ignores a task whose key is already running or which is already queued. Queue membership
	 * uses DownloadTask.equals, that is, category and fileKey. Otherwise the start time is stamped
	 * and the task is queued for the loop.
	 */
	public void addTask(DownloadTask task) {
		DownloadTask runningTask = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(task.category, task.fileKey));
		if (runningTask != null) {
			return;
		}
		if (this.taskQueue.contains(task)){
			return;
		}
		task.startTime = System.currentTimeMillis();
		this.taskQueue.enqueue(task);
	}

	/**
	 * Starts the task at once, outside the queue loop and without waiting for a free slot, after
	 * dropping any queued copy with the same key. Does nothing if a task with that key is running.
	 */
	public void replaceTask(DownloadTask task) {
		DownloadTask runningTask = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(task.category, task.fileKey));
		if (runningTask != null) {
			return;
		}
		XLog.v("DownloadManager", "contains:" + this.taskQueue.contains(task));
		if (this.taskQueue.contains(task)) {
			DownloadTask r = this.taskQueue.removeByKey(task.getKey());
			XLog.v("DownloadManager", "removed:" + r);
		}
		task.startTime = System.currentTimeMillis();
		this.taskQueue.startTask(task);
	}

	/**
	 * True only for a task whose key is in the running map; a queued task does not count.
	 */
	public boolean isDownloading(DownloadTask task) {
		if (task == null)
			return false;
		DownloadTask downloadTask = this.taskQueue.getRunningTaskByKey(task.getKey());
		if (downloadTask != null)
			return true;
		return false;
	}

	/**
	 * Takes the task with this key out of scheduling and returns it. A running task is cancelled;
	 * otherwise a queued one is removed from the queue. Returns null when neither exists.
	 */
	public DownloadTask getOrCreateTask(int category, String fileKey) {
		DownloadTask task = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(category, fileKey));
		if (task != null)
			task.cancel();
		else
			task = this.taskQueue.removeByKey(DownloadTask.buildKey(category, fileKey));
		return task;
	}

	/**
	 * Queued tasks of the category are gathered first and then removed in one call. Running ones
	 * get cancel() and leave the running map when their cancel notice reaches the queue as
	 * listener.
	 */
	public void cancelByCategory(int category) {
		List taskList = new ArrayList();
		Iterator it = this.taskQueue.iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			if (task.category == category) {
				taskList.add(task);
			}
		}
		this.taskQueue.removeAll(taskList);
		// getRunningTasks returns a copy, so cancel callbacks that remove entries do not disturb
		// this loop.
		it = this.taskQueue.getRunningTasks().iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			if (task.category == category) {
				task.cancel();
			}
		}
	}

	/**
	 * A null or empty array does nothing; each category is handled in turn by cancelByCategory.
	 */
	public void cancelCategories(int[] categories) {
		if ((categories == null) || (categories.length <= 0)) {
			return;
		}
		int len = categories.length;
		for (int i = 0; i < len; i++)
			cancelByCategory(categories[i]);
	}

	/**
	 * Checks only running tasks, like isDownloading.
	 */
	public boolean hasTask(int category, String fileKey) {
		DownloadTask runningTask = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(category, fileKey));
		if (runningTask != null) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the stored task for the pair and deletes its record but not its file. Returns true
	 * whether or not a record existed.
	 */
	public boolean deleteTaskRecord(int category, String fileKey) {
		TaskStorage s = new TaskStorage();
		DownloadTask t = s.findTask(category, fileKey);
		if (t != null)
			t.deleteRecord();
		return true;
	}

	/**
	 * Deletes the stored record and the downloaded file. With no stored record there is nothing to
	 * remove, and true is returned.
	 */
	public boolean deleteTask(int category, String fileKey) {
		boolean ret = false;
		TaskStorage s = new TaskStorage();
		DownloadTask t = s.findTask(category, fileKey);
		if (t != null) {
			XLog.v("DownloadManager", "taskid:" + t.getKey());
			ret = t.deleteRecordAndFile();
		}else{
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns the stored task for the pair as built by TaskStorage.findTask, or null. The task is
	 * neither queued nor started.
	 */
	public DownloadTask loadTask(int category, String fileKey) {
		TaskStorage s = new TaskStorage();
		DownloadTask t = s.findTask(category, fileKey);
		return t;
	}

	/**
	 * Priority queue of waiting tasks, together with the map of running tasks and the loop that
	 * moves tasks from one to the other. slotLock guards runningTasks and is the monitor the loop
	 * waits on for a free slot. queueLock is the monitor the loop waits on for a queued task.
	 */
	static class DownloadTaskQueue extends PriorityBlockingQueue
			implements DownloadListener, Runnable {

		final DownloadManager manager;
		/**
		 * Number of running tasks at which the loop stops starting more.
		 */
		private int maxConcurrent = 2;
		/**
		 * Running tasks keyed by buildKey, in start order.
		 */
		private Map runningTasks = new LinkedHashMap();
		private Object slotLock = new Object();
		private Object queueLock = new Object();

		/**
		 * Routes plain put calls through enqueue so the waiting loop is woken.
		 */
		@Override
		public void put(Object o) {
			enqueue((DownloadTask) o);
		}

		public DownloadTaskQueue(DownloadManager manager) {
			// Initial capacity 10; order comes from TaskPriorityComparator, and take returns the
			// head under that order.
			super(10, new TaskPriorityComparator());
			this.manager = manager;
		}

		public void enqueue(DownloadTask task) {
			synchronized (queueLock) {
				// super.put avoids re-entering the overridden put. The notify under queueLock
				// wakes the loop if it is waiting on an empty queue.
				super.put(task);
				queueLock.notify();
			}
		}

		/**
		 * Removes the first queued task whose key matches and returns it, or returns null.
		 * Matching is by key string, e.g. "3-abc" for category 3 and fileKey "abc".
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
			synchronized (slotLock) {
				task = (DownloadTask) runningTasks.get(key);
			}
			return task;
		}

		public Collection getRunningTasks() {
			synchronized (slotLock) {
				return new ArrayList(runningTasks.values());
			}
		}

		/**
		 * Loops forever on its pool thread. Each pass waits until the queue is not empty, then
		 * until fewer than maxConcurrent tasks run, then takes the head task. Interrupts are
		 * printed and the wait resumes.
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
					// take blocks again if removeByKey or removeAll emptied the queue between the
					// size check and here.
					DownloadTask task = (DownloadTask) this.take();
					DownloadTask t;
					synchronized (slotLock) {
						t = (DownloadTask) runningTasks.get(task
								.getKey());
					}
					// A task with the same key is already running, e.g. one started by
					// replaceTask. The taken task goes back into the queue instead of running
					// twice.
					if (t != null) {
						this.enqueue(task);
						continue;
					}
					// The queue registers as a listener before the task starts, so the task's end
					// events free this slot.
					task.addListener(this);
					synchronized (slotLock) {
						// The slot is taken before the task is submitted, so the next pass counts
						// this task.
						runningTasks.put(task.getKey(), task);
					}
					this.manager.executor.submit(task);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Used by replaceTask. Marks the task running and submits it without checking
		 * maxConcurrent, so the running count can exceed the limit. notifyAll wakes the loop only
		 * while the count is still below the limit.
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
		 * This and the end events below each remove the task by key. When an entry was removed and
		 * the count fell below the limit, one waiter on the slot lock is woken. With a limit of 2
		 * and 2 running, one ending leaves 1, and the loop may start the next task.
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

		/**
		 * Progress and chunk events do not affect scheduling, so these handlers are empty.
		 */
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
}
