/*
 * Callback contract for receiving each detected local APK's info object.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

public interface ApkDetectCallback {
    void onApkDetected(LocalApkInfo localApkInfo);
}
