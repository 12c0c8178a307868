package com.tencent.assistant.module.task;

import java.util.Iterator;

class WorkerThread extends Thread {

    final TaskScheduler scheduler;

    WorkerThread(TaskScheduler scheduler, String name) {
        super(name);
        this.scheduler = scheduler;
    }

    /**
     * Runs each pending task on this thread under the scheduler lock, then empties the queue.
     */
    public void run() {
        synchronized (TaskScheduler.instance) {
            Task task;
            for (Iterator i = scheduler.pendingQueue.iterator(); i.hasNext(); task.run()) {
                task = (Task) i.next();
            }

            scheduler.pendingQueue.clear();
        }
    }
}
