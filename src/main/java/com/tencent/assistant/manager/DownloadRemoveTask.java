/*
 * A Runnable that marks as failed, through the proxy, each task that the proxy's getAllTasks
 * returns, naming each task by its appName.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.util.ArrayList;

/**
 * 对所有下载任务逐个调用markFailed
 */
class DownloadRemoveTask implements Runnable {
    final DownloadProxy proxy;

    DownloadRemoveTask(DownloadProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        for (DownloadInfo info : (ArrayList<DownloadInfo>) proxy.getAllTasks()) {
            proxy.markFailed(info.appName);
        }
    }
}
