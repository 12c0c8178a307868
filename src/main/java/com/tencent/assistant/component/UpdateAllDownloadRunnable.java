/*
 * Job started on a worker thread by the update-all dialog; it calls downloadAll on the update list
 * view.
 */
package com.tencent.assistant.component;

class UpdateAllDownloadRunnable implements Runnable {
    final UpdateAllDialogCallback task;

    UpdateAllDownloadRunnable(UpdateAllDialogCallback self) {
        this.task = self;
    }

    @Override
    public void run() {
        this.task.outer.view.downloadAll();
    }
}
