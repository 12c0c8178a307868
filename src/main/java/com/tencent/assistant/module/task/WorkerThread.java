package com.tencent.assistant.module.task;

class WorkerThread extends Thread {

    final TaskScheduler scheduler;

    WorkerThread(TaskScheduler scheduler, String name) {
        super(name);
        this.scheduler = scheduler;
    }

    /**
     * Runs each pending task on this thread under the scheduler lock, taking them from the queue
     * in priority order until it is empty.
     */
    public void run() {
        synchronized (TaskScheduler.instance) {
            Task task;
            while ((task = (Task) scheduler.pendingQueue.poll()) != null) {
                task.run();
            }
        }
    }
}
