/*
 * Notifies the software tab's recommend and app adapters that their data changed. It skips any
 * adapter that is null, and skips both once the activity is finishing.
 */
package com.tencent.assistant.activity;

class SoftwareTabRefreshRunnable implements Runnable {

    final SoftwareTabLoadListener listener;

    SoftwareTabRefreshRunnable(SoftwareTabLoadListener softwareTabLoadListener) {
        this.listener = softwareTabLoadListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The checks are made per adapter because either one may be null while the other is set.
        if (!(this.listener.activity.recommendAdapter == null || this.listener.activity.isFinishing())) {
            this.listener.activity.recommendAdapter.notifyDataSetChanged();
        }
        if (this.listener.activity.appAdapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.appAdapter.notifyDataSetChanged();
        }
    }
}
