/*
 * Worker-thread body started by ClearTasksClickListener that sends two requests in a row through
 * the OpRegularPushEngine singleton; the owner is only kept as a reference.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.OpRegularPushEngine;

class ClearTasksRunnable implements Runnable
{
   
    ClearTasksRunnable(ClearTasksClickListener clicklistener) {
        owner = clicklistener;
    }
    final ClearTasksClickListener owner;

    public void run() {
        OpRegularPushEngine.getInstance().sendRequest();
        OpRegularPushEngine.getInstance().sendRequest();
    }
}
