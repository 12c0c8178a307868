/*
 * AppStateCallback registered by StressRunnable that ignores every state change and returns type
 * 0, so registering it adds a listener that has no effect.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.AppStateCallback;

class StressAppStateEmptyListener implements AppStateCallback
{
   
    StressAppStateEmptyListener(StressRunnable stressrunnable) {
        owner = stressrunnable;
    }
    final StressRunnable owner;

    @Override
    public void onStateChanged(String s, AppConst.AppState appstate) {
    }

    @Override
    public int getType() {
        return 0;
    }
}
