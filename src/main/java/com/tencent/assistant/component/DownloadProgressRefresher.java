package com.tencent.assistant.component;

/**
 * Wraps refreshView so it can be posted and run later.
 */
class DownloadProgressRefresher implements Runnable {
    final DownloadProgressButton button;

    DownloadProgressRefresher(DownloadProgressButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        this.button.refreshView();
    }
}
