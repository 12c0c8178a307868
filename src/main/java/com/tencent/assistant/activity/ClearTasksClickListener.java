/*
 * Sends two regular-push requests on the click thread and starts ClearTasksRunnable to send two
 * more on a worker, so each click issues four requests through OpRegularPushEngine.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.utils.TemporaryThreadManager;

class ClearTasksClickListener implements View.OnClickListener
{
   
    ClearTasksClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        OpRegularPushEngine.getInstance().sendRequest();
        OpRegularPushEngine.getInstance().sendRequest();
        TemporaryThreadManager.get().start(new ClearTasksRunnable(this));
    }
}
