/*
 * Handles a click on one item of the APK manager popup. It closes the activity's popup window and
 * hands the item position to the activity's handler as message 110002, so the real work runs
 * there. The other overrides feed click statistics: the slot tag for that position comes from the
 * adapter, and the app id is added only when the APK info is present.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrItemClickListener2 extends OnTMAParamClickListener {
    final ApkMgrActivity activity;
    final int position;
    final LocalApkInfo info;

    ApkMgrItemClickListener2(ApkMgrActivity apkMgrActivity, int itemPosition, LocalApkInfo localApkInfo) {
        this.activity = apkMgrActivity;
        this.position = itemPosition;
        this.info = localApkInfo;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.popupWindow.dismiss();
        // The boxed position travels as the message object, so the handler side must unbox it from
        // there.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(110002, Integer.valueOf(this.position)));
    }

    @Override
    public String getSlotTag() {
        if (this.activity.adapter != null) {
            return this.activity.adapter.getSlotTag(this.position);
        }
        return "";
    }

    @Override
    public int getRequestLimit() {
        return 1228;
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        if (this.info != null) {
            params.put("tma_st_appid", Long.toString(this.info.appId));
        }
        return params;
    }
}
