/*
 * Worker-thread body started by StressClickListener that registers a StressAppStateEmptyListener
 * under "1" followed by its index, the same key the click thread used.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.AppStateDispatcher;

class StressRunnable implements Runnable
{
   
    StressRunnable(StressClickListener clicklistener, int i) {
        owner = clicklistener;
        index = i;
    }
    final StressClickListener owner;
    final int index;

    public void run() {
        AppStateDispatcher.getInstance().registerListener((new StringBuilder("1")).append(index).toString(), new StressAppStateEmptyListener(this));
    }
}
