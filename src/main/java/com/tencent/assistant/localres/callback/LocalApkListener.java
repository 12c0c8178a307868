/*
 * Listener contract for local APK events: status changes, single finds, whole list loads and
 * removals, per-package file size changes, and per-APK state changes.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public interface LocalApkListener {
    void onStatusChanged(int status, String msg);

    void onApkFound(LocalApkInfo localApkInfo);

    void onApkListLoaded(List list);

    void onApkListRemoved(List list);

    void onFileChanged(String packageName, long size);

    void onApkStateChanged(LocalApkInfo localApkInfo, int state);
}
