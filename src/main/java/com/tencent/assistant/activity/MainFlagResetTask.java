/*
 * A TimerTask that sets the main activity's exitPending flag back to false when it fires. It runs
 * on the Timer's thread, not the UI thread.
 */
package com.tencent.assistant.activity;

import java.util.TimerTask;

class MainFlagResetTask extends TimerTask {

    final MainActivity activity;

    MainFlagResetTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.activity.exitPending = false;
    }
}
