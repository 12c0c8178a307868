/*
 * Queue entry that pairs a DownloadInfo with a DownloadState. The scheduler polls these entries
 * and reads only task from them.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;

class DownloadTaskHolder {

    DownloadInfo task;
    SimpleDownloadInfo.DownloadState state;
    final DownloadProxy manager;

    public DownloadTaskHolder(DownloadProxy proxy, DownloadInfo info, SimpleDownloadInfo.DownloadState downloadState) {
        manager = proxy;
        task = info;
        state = downloadState;
    }
}
