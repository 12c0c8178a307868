/*
 * When it runs, this runnable calls startForceUpdate on the owning SelfForceUpdateView.
 */
package com.tencent.assistant.component;

class SelfForceUpdateRefreshRunnable implements Runnable {
    final SelfForceUpdateView view;

    SelfForceUpdateRefreshRunnable(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void run() {
        this.view.startForceUpdate();
    }
}
