/*
 * Runs a scan task's doScan and then its notifyFinished, in that order, on the current thread.
 */
package com.tencent.assistant.localres;

class ScanRunnable implements Runnable {
    final LocalScanTask task;

    ScanRunnable(LocalScanTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.doScan();
        this.task.notifyFinished();
    }
}
