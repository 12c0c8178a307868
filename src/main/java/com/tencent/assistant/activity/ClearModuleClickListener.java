/*
 * Sends one splash request on the click thread, then starts ClearModuleRunnable on a
 * TemporaryThreadManager worker, which sends two more, so each click issues three requests.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.SplashInfoEngine;
import com.tencent.assistant.utils.TemporaryThreadManager;

class ClearModuleClickListener implements View.OnClickListener
{
    
    ClearModuleClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        SplashInfoEngine.getInstance().sendFlashRequest();
        TemporaryThreadManager.get().start(new ClearModuleRunnable(this));
    }
}
