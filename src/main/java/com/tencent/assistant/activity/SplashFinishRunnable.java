/*
 * Runnable that closes the splash activity and skips the call when the activity is already
 * finishing, so a late post does nothing.
 */
package com.tencent.assistant.activity;

class SplashFinishRunnable implements Runnable {
    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
