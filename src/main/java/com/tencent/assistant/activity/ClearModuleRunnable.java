/*
 * Worker-thread body started by ClearModuleClickListener that sends two splash requests in a row
 * through SplashInfoEngine; the owner reference is only kept.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.SplashInfoEngine;

class ClearModuleRunnable implements Runnable
{
   
    ClearModuleRunnable(ClearModuleClickListener clicklistener) {
        owner = clicklistener;
    }
    final ClearModuleClickListener owner;

    public void run() {
        SplashInfoEngine.getInstance().sendFlashRequest();
        SplashInfoEngine.getInstance().sendFlashRequest();
    }
}
