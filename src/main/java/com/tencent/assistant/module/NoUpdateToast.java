/*
 * Shows the selfupdate_noupdate_msg toast briefly; SelfUpdateEngine posts it to the main handler
 * when a check during a forced download finds no newer version.
 */
package com.tencent.assistant.module;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

class NoUpdateToast implements Runnable {
    final SelfUpdateEngine owner;

    NoUpdateToast(SelfUpdateEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(),
                R.string.selfupdate_noupdate_msg, Toast.LENGTH_SHORT).show();
    }
}
