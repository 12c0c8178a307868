/*
 * Handler that casts each message's object to a Task and starts it on a TemporaryThreadManager
 * thread. It keeps the scheduler reference but does not read it here.
 */
package com.tencent.assistant.module.task;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.utils.TemporaryThreadManager;

class TaskHandler extends Handler {
    final TaskScheduler scheduler;

    TaskHandler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void handleMessage(Message message) {
        Task task = (Task) message.obj;
        TemporaryThreadManager.get().start(task);
    }
}
