/*
 * Forwards the model's ProgressListener callbacks to the owning BaseTaskManager, with arguments
 * unchanged: onTriple becomes onTaskSuccess and onPair becomes onTaskError.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.listener.ProgressListener;

class TaskCallbackAdapter implements ProgressListener
{

    final BaseTaskManager owner;

    TaskCallbackAdapter(BaseTaskManager taskManager)
    {
        super();
        owner = taskManager;
    }

    @Override
    public void onTriple(int seq, int taskId, int retCode)
    {
        owner.onTaskSuccess(seq, taskId, retCode);
    }

    @Override
    public void onPair(int taskId, int errorCode)
    {
        owner.onTaskError(taskId, errorCode);
    }
}
