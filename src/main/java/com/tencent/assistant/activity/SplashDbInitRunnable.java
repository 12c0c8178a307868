/*
 * A Runnable that asks HomePageEngine for the first home page, so the splash screen can start that
 * request through a thread or handler.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.HomePageEngine;

class SplashDbInitRunnable implements Runnable {

    final SplashActivity activity;

    SplashDbInitRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        HomePageEngine.getInstance().requestFirstPage();
    }
}
