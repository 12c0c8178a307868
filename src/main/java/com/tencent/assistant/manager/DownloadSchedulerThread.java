/*
 * Background loop that applies the state held in currentState to tasks queued on the
 * DownloadProxy. It waits on notifyLock while both the resume and pause queues are empty, so
 * whoever enqueues must notify that lock to wake it. In DOWNLOADING mode it discards pending
 * pauses and resumes polled tasks; in PAUSED mode it discards pending resumes and pauses polled
 * active tasks. Setting running to false ends the loop after the current pass.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;

class DownloadSchedulerThread extends Thread {

    boolean running;
    /**
     * Chooses which queue is served. A value other than DOWNLOADING or PAUSED makes each pass do
     * nothing while either queue holds items.
     */
    SimpleDownloadInfo.DownloadState currentState;
    final DownloadProxy manager;

    DownloadSchedulerThread(DownloadProxy proxy) {
        manager = proxy;
        running = true;
    }

    @Override
    public void run() {
        while (running) {
            // Sleep until one of the queues has work; an interrupt falls through to a state check.
            if (manager.isResumeQueueEmpty() && manager.isPauseQueueEmpty()) {
                synchronized (manager.notifyLock) {
                    try {
                        // After a wake-up the loop restarts from the top, so running and both
                        // queues are checked again before any branch runs.
                        manager.notifyLock.wait();
                        continue;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            if (currentState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                if (!manager.isPauseQueueEmpty()) {
                    manager.clearPauseQueue();
                }
                DownloadTaskHolder holder = manager.pollResumeItem();
                // currentState is read again after polling. If it changed in between, the polled
                // item is dropped without being resumed.
                if (holder != null && holder.task != null && currentState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                    synchronized (manager.resumeLock) {
                        // Only PAUSED, FAIL or COMPLETE tasks go to
                        // DownloadMiddleResolver.updateTask. A task in any other state, such as
                        // DOWNLOADING or QUEUING, is skipped.
                        if (holder.task.downloadState == SimpleDownloadInfo.DownloadState.PAUSED 
                                || holder.task.downloadState == SimpleDownloadInfo.DownloadState.FAIL 
                                || holder.task.downloadState == SimpleDownloadInfo.DownloadState.COMPLETE) {
                            DownloadMiddleResolver.updateTask(holder.task);
                        }
                    }
                }
                continue;
            }
            if (currentState == SimpleDownloadInfo.DownloadState.PAUSED) {
                if (!manager.isResumeQueueEmpty()) {
                    manager.clearResumeQueue();
                }
                DownloadTaskHolder holder = manager.pollPauseItem();
                if (holder != null && holder.task != null) {
                    synchronized (manager.pauseLock) {
                        // A task needs a non-empty appName, because message 1004 carries it. Only
                        // DOWNLOADING, QUEUING or COMPLETE tasks are paused, and the state is
                        // rechecked here under pauseLock.
                        if (!TextUtils.isEmpty(holder.task.appName) 
                                && currentState == SimpleDownloadInfo.DownloadState.PAUSED 
                                && (holder.task.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING 
                                || holder.task.downloadState == SimpleDownloadInfo.DownloadState.QUEUING 
                                || holder.task.downloadState == SimpleDownloadInfo.DownloadState.COMPLETE)) {
                            // The in-memory state is changed before the message is sent and the
                            // task is saved, so both see PAUSED.
                            holder.task.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1004, holder.task.appName));
                            manager.downloadDao.save(holder.task);
                        }
                    }
                }
            }
        }
    }
}
