/*
 * Performs one step of the ApkFileInfoReporter report. It takes the entry at nextIndex, looks up
 * the cached local info for its package, and sends the request built for it.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

class ReportTask implements Runnable {
    final ApkFileInfoReporter owner;

    ReportTask(ApkFileInfoReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 每次只上报一个，收到回包后再继续上报下一个
        if (owner.nextIndex.get() < owner.updateList.size()) {
            // getAndIncrement advances the index even when the entry is skipped below, so a later
            // run never retries the same entry.
            AppUpdateInfo updateInfo = (AppUpdateInfo) owner.updateList
                    .get(owner.nextIndex.getAndIncrement());
            if (updateInfo != null) {
                LocalApkInfo localApkInfo = LocalResManager.getInstance()
                        .getCachedApkInfo(updateInfo.packageName);
                // With no cached info or a null request, nothing is sent for this entry. The next
                // run then starts only from a reporter request callback or another startReport
                // call.
                if (localApkInfo != null) {
                    JceStruct request = owner.buildRequest(localApkInfo,
                            updateInfo);
                    if (request != null) {
                        owner.sendRequest(request);
                    }
                }
            }
        }
    }
}
