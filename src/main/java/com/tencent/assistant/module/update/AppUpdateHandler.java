/*
 * Handler on the engine's looper that turns a LocalApkInfo message into a handleLocalChange call.
 * The message's what field is the event type, and the package name and version code are taken from
 * the info.
 */
package com.tencent.assistant.module.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.localres.model.LocalApkInfo;

class AppUpdateHandler extends Handler {
    final AppUpdateEngine owner;

    AppUpdateHandler(AppUpdateEngine engine, Looper looper) {
        super(looper);
        owner = engine;
    }

    public void handleMessage(Message message) {
        // Messages whose object is not a LocalApkInfo are dropped.
        if (message.obj == null || !(message.obj instanceof LocalApkInfo)) return;
        LocalApkInfo info = (LocalApkInfo) message.obj;
        AppUpdateEngine.notifyUpdate().handleLocalChange(message.what, info.packageName, info.versionCode);
    }
}
