/*
 * A Runnable that sorts the proxy's task list by DownloadInfo's natural ordering and passes each
 * failed task, in that order, to DownloadMiddleResolver.updateTask.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按排序后的顺序重新开始失败的下载任务
 */
class DownloadRetryTask implements Runnable {
    final DownloadProxy proxy;
    final boolean onlyIdle;

    DownloadRetryTask(DownloadProxy proxy, boolean onlyIdle) {
        this.proxy = proxy;
        this.onlyIdle = onlyIdle;
    }

    @Override
    public void run() {
        ArrayList lst = proxy.getAllTasks();
        Collections.sort(lst);
        for (DownloadInfo info : (ArrayList<DownloadInfo>) lst) {
            // && binds before ||, so a task is skipped when its state is not FAIL, or when
            // onlyIdle is set and the task has the secondary flag.
            if (onlyIdle && info.hasSecondaryFlag() || info.downloadState != SimpleDownloadInfo.DownloadState.FAIL) {
                continue;
            }
            DownloadMiddleResolver.updateTask(info);
        }
    }
}
