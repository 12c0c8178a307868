/*
 * Singleton that collects tasks and runs them. Tasks with no dependencies go into a priority queue
 * ordered by TaskComparator, and tasks with dependencies wait in a list. start launches a
 * WorkerThread, which drains the queue in order on one thread. The scheduler becomes the listener
 * of every submitted task. Each finish it receives removes that task from the dependency lists of
 * waiting tasks, and any waiting task whose list empties starts on a TemporaryThreadManager
 * thread.
 */
package com.tencent.assistant.module.task;

import android.os.Handler;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class TaskScheduler implements TaskListener {
	static TaskScheduler instance;
    private Handler handler = new TaskHandler(this);

	PriorityBlockingQueue pendingQueue = new PriorityBlockingQueue(10, new TaskComparator());
	private List waitingList = new ArrayList();

	private TaskScheduler() {
	}

	public synchronized static TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}
	
	/**
	 * Null tasks, and tasks already in pendingQueue, return false. Tasks with dependencies wait;
	 * pendingQueue runs only when start is called.
	 */
	public boolean submit(Task task) {
		boolean result = false;
		if (task != null && !pendingQueue.contains(task)) {
			task.setListener(this);
			if (task.getDependencies().size() > 0) {
				synchronized (this) {
					result = waitingList.add(task);
				}
			}
			else {
				result = pendingQueue.add(task);
			}
		}
		return result;
	}
	
	public void start() {
		WorkerThread thread = new WorkerThread(this, "StartThread");
		thread.start();
	}
	
	public void onTaskStart(Task task) {
		
	}

	/**
	 * Synchronized like the waitingList add in submit, so both edit the list under the same lock.
	 */
	public synchronized void onTaskFinish(Task task) {
		List finishedList = new ArrayList();
		for (Iterator i = waitingList.iterator(); i.hasNext();) {
			Task waitingTask = (Task) i.next();
			if (waitingTask.getDependencies().contains(task)) {
                // This edits the waiting task's own list; AbstractTask returns its live list, so
                // the task's dependencies shrink.
                waitingTask.getDependencies().remove(task);
                if (waitingTask.getDependencies().size() == 0) {
                    TemporaryThreadManager.get().start(waitingTask);
				    finishedList.add(waitingTask);
                }
			}
		}
		
		waitingList.removeAll(finishedList);
		if (waitingList.size() == 0) {
		}
	}

	public void onTaskError(Task task, Exception e) {
		e.printStackTrace();
	}

}
