/*
 * A Runnable that calls refreshData on the object returned by EssentialAppsEngine.notifyUpdate(),
 * so the splash screen can start an essential-apps data reload.
 */
package com.tencent.assistant.activity;

import qd.tencent.assistant.module.EssentialAppsEngine;

class SplashModuleStartRunnable implements Runnable {

    final SplashActivity activity;

    SplashModuleStartRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        EssentialAppsEngine.notifyUpdate().refreshData();
    }
}
