/*
 * Click handler for the delete entry in a row's popup in the APK manager. It closes the popup and
 * posts a message carrying the row position to the activity's handler, which does the actual work.
 * The statistic hooks report the row's slot tag, a fixed request limit value and the package's app
 * id.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrItemDeleteListener extends OnTMAParamClickListener {
    final ApkMgrActivity activity;
    final int position;
    final LocalApkInfo apkInfo;

    ApkMgrItemDeleteListener(ApkMgrActivity apkMgrActivity, int position, LocalApkInfo localApkInfo) {
        this.activity = apkMgrActivity;
        this.position = position;
        this.apkInfo = localApkInfo;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.popupWindow.dismiss();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(110002, Integer.valueOf(this.position)));
    }

    @Override
    public String getSlotTag() {
        // Falls back to an empty tag while the adapter is not yet set.
        return this.activity.adapter != null ? this.activity.adapter.getSlotTag(this.position) : "";
    }

    @Override
    public int getRequestLimit() {
        return 1228;
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        if (this.apkInfo != null) {
            // The app id is sent as its decimal string, and a null apkInfo yields an empty map.
            params.put("tma_st_appid", Long.toString(this.apkInfo.appId));
        }
        return params;
    }
}
