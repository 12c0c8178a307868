/*
 * Each click registers 1000 StressAppStateListener instances with AppStateDispatcher under keys
 * "10" to "1999", made by prefixing "1" to the index. For each index it also starts a
 * StressRunnable on a worker thread, which registers another listener under the same key.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.utils.TemporaryThreadManager;

class StressClickListener implements View.OnClickListener
{
   
    StressClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        for (int i = 0; i < 1000; i++) {
            AppStateDispatcher.getInstance().registerListener((new StringBuilder("1")).append(i).toString(), new StressAppStateListener(this));
            TemporaryThreadManager.get().start(new StressRunnable(this, i));
        }
    }
}
