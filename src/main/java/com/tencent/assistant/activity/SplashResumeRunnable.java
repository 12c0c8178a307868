/*
 * Moves from the splash screen to the main screen only when splashShown is true and the activity
 * is not paused. It logs both flags first and otherwise does nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.XLog;

class SplashResumeRunnable implements Runnable {

    final SplashActivity activity;

    SplashResumeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        XLog.v("SplashActivity", "hasPlashInfo:" + this.activity.splashShown + ", currentSplashPaused:" + this.activity.paused);
        if (this.activity.splashShown && !this.activity.paused) {
            this.activity.goToMain();
        }
    }
}
