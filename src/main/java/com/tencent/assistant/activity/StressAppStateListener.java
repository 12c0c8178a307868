/*
 * AppStateCallback used by StressClickListener; each instance allocates its own 1024-byte buffer
 * and writes 1 into the buffer's first byte on every state change.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.AppStateCallback;

class StressAppStateListener implements AppStateCallback
{
   
    StressAppStateListener(StressClickListener clicklistener) {
        owner = clicklistener;
        buffer = new byte[1024];
    }
    final StressClickListener owner;
    public byte buffer[];

    @Override
    public void onStateChanged(String s, AppConst.AppState appstate) {
        buffer[0] = 1;
    }

    @Override
    public int getType() {
        // Returns type 0, the same type as StressAppStateEmptyListener.
        return 0;
    }
}
