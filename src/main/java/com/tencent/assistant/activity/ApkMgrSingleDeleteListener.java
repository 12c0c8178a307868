/*
 * Click handler for deleting one APK from its popup. It closes the popup, asks the loader to
 * delete the file, and posts a message with the APK to the activity's handler only when that
 * succeeds. Its statistic hooks match the row delete listener apart from a different fixed request
 * limit.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrSingleDeleteListener extends OnTMAParamClickListener {
    final ApkMgrActivity activity;
    final LocalApkInfo apkInfo;
    final int position;

    ApkMgrSingleDeleteListener(ApkMgrActivity apkMgrActivity, LocalApkInfo localApkInfo, int position) {
        this.activity = apkMgrActivity;
        this.apkInfo = localApkInfo;
        this.position = position;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.popupWindow.dismiss();
        // A false return from deleteApk sends no message, so the screen is left as it was.
        if (this.activity.apkLoader.deleteApk(this.apkInfo)) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(110001, this.apkInfo));
        }
    }

    @Override
    public String getSlotTag() {
        return this.activity.adapter != null ? this.activity.adapter.getSlotTag(this.position) : "";
    }

    @Override
    public int getRequestLimit() {
        return 1227;
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        if (this.apkInfo != null) {
            params.put("tma_st_appid", Long.toString(this.apkInfo.appId));
        }
        return params;
    }
}
