package com.tencent.assistant.manager;

import com.tencent.assistant.module.listener.ProgressListener;

class TaskCallbackAdapter implements ProgressListener
{

    final BaseTaskManager owner;

    TaskCallbackAdapter(BaseTaskManager basetaskmanager)
    {
        super();
        owner = basetaskmanager;
    }

    @Override
    public void onTriple(int i, int j, int k)
    {
        // The three-argument callback means success: sequence, task id and return code.
        owner.onTaskSuccess(i, j, k);
    }

    @Override
    public void onPair(int i, int j)
    {
        // The two-argument callback means failure: task key and error code.
        owner.onTaskError(i, j);
    }
}
