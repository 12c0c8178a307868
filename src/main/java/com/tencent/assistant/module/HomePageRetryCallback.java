/*
 * Reports a first-page failure that no stored response could cover: the task's seq and error code,
 * reset true and no items.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

class HomePageRetryCallback implements ListenerAction
{
    final HomePageRetryTask task;
    
    HomePageRetryCallback(HomePageRetryTask task)
    {
        this.task = task;
    }

    @Override
    public void accept(Object callback) 
    {
        this.deliver((ExtendedBytesListener)callback);
    }

    public void deliver(ExtendedBytesListener listener)
    {
        // The engine's hasMore and contextBytes are read through the task at delivery time.
        listener.onExtendedBytes(task.seq, task.errorCode, task.engine.hasMore, task.engine.contextBytes, true, null, null);
    }
}
