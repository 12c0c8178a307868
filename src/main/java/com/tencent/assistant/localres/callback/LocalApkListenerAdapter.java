/*
 * A LocalApkListener that does nothing, so a subclass overrides only the callbacks it needs. Each
 * method here ignores its arguments and returns without side effects.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public class LocalApkListenerAdapter implements LocalApkListener {
    public void onApkFound(LocalApkInfo apkInfo) {
    }

    public void onApkListLoaded(List apkList) {
    }

    public void onApkListRemoved(List removedPackages) {
    }

    public void onFileChanged(String packageName, long size) {
    }

    public void onApkStateChanged(LocalApkInfo apkInfo, int state) {
    }

    public void onStatusChanged(int status, String msg) {
    }
}
