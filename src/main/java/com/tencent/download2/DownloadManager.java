package com.tencent.download2;

import com.tencent.assistant.utils.XLog;
import com.tencent.download2.util.TaskStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton that owns the priority queue and the thread pool. That pool runs both the
 * queue's dispatch loop and every task.
 */
public class DownloadManager {

	private static DownloadManager instance = null;
	private DownloadManager$DownloadTaskQueue taskQueue = null;

	ExecutorService executor;

	/**
	 * The queue is itself a Runnable. Submitting it here starts its dispatch loop on a pooled
	 * thread, where it stays for the life of the process.
	 */
	private DownloadManager() {
		taskQueue = new DownloadManager$DownloadTaskQueue(this);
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
	 * Ignored when a task with the same key is running, or an equal task (same category and
	 * fileKey) is already queued. startTime is stamped only on tasks that are actually enqueued.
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
	 * Starts the task at once, skipping the queue's slot wait, after dropping any queued task with
	 * the same key. If a task with that key is already running, the call does nothing.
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

	public boolean isDownloading(DownloadTask task) {
		if (task == null)
			return false;
		DownloadTask downloadTask = this.taskQueue.getRunningTaskByKey(task.getKey());
		if (downloadTask != null)
			return true;
		return false;
	}

	/**
	 * If a task with this key is running, it is asked to cancel and returned. Otherwise the queued
	 * one is removed and returned, or null if neither exists.
	 */
	public DownloadTask getOrCreateTask(int category, String fileKey) {
		DownloadTask task = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(category, fileKey));
		if (task != null)
			task.cancel();
		else
			task = this.taskQueue.removeByKey(DownloadTask.buildKey(category, fileKey));
		return task;
	}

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
		it = this.taskQueue.getRunningTasks().iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			task.cancel();
		}
	}

	public void cancelCategories(int[] categories) {
		if ((categories == null) || (categories.length <= 0)) {
			return;
		}
		int len = categories.length;
		for (int i = 0; i < len; i++)
			cancelByCategory(categories[i]);
	}

	public boolean hasTask(int category, String fileKey) {
		DownloadTask runningTask = this.taskQueue.getRunningTaskByKey(DownloadTask.buildKey(category, fileKey));
		if (runningTask != null) {
			return true;
		}
		return false;
	}

	/**
	 * Always returns true, whether or not a stored record was found.
	 */
	public boolean deleteTaskRecord(int category, String fileKey) {
		TaskStorage s = new TaskStorage();
		DownloadTask t = s.findTask(category, fileKey);
		if (t != null)
			t.deleteRecord();
		return true;
	}

	/**
	 * True when no stored record exists; otherwise the result of the record's deleteRecordAndFile.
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

	public DownloadTask loadTask(int category, String fileKey) {
		TaskStorage s = new TaskStorage();
		DownloadTask t = s.findTask(category, fileKey);
		return t;
	}
}
