/*
 * Shows the selfupdate_check_fail toast with duration 0, which is Toast.LENGTH_SHORT;
 * SelfUpdateEngine posts it to the main handler when a check fails during a forced download.
 */
package com.tencent.assistant.module;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

class RefreshTabsTask implements Runnable {
    final SelfUpdateEngine owner;

    RefreshTabsTask(SelfUpdateEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), R.string.selfupdate_check_fail,
                0).show();
    }
}
