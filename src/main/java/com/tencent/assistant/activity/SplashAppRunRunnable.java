/*
 * A Runnable that runs the app's shared init task from AstApp.getInitTask(), the same task
 * MainStartupTask runs.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

class SplashAppRunRunnable implements Runnable {

    final SplashActivity activity;

    SplashAppRunRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        AstApp.getInitTask().run();
    }
}
