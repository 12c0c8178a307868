/*
 * Toggles the selection check mark of one APK row and reports the change together with tracking
 * data. A click flips the holder's check view, copies the new state into the LocalApkInfo, then
 * tells the adapter's callback the new state, the row position and the total list size.
 * getRequestLimit picks between two codes by the current selection.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkSelectClickListener extends OnTMAParamClickListener {
    final ApkMgrAdapter adapter;
    final ViewHolder holder;
    final LocalApkInfo apkInfo;
    final int position;

    ApkSelectClickListener(ApkMgrAdapter adapter, ViewHolder holder, LocalApkInfo apkInfo, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.apkInfo = apkInfo;
        this.position = position;
    }

    @Override
    public void onTmaClick(View view) {
        holder.checkView.setSelected(!holder.checkView.isSelected());
        // The model takes its value from the view rather than being toggled separately, so the two
        // cannot disagree after a click.
        apkInfo.isSelected = holder.checkView.isSelected();
        if (adapter.callback != null) {
            adapter.callback.onStateChanged(apkInfo.isSelected, position, adapter.apkList.size());
        }
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(position);
    }


    @Override
    public int getRequestLimit() {
        return apkInfo.isSelected ? 1226 : 1225;
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", String.valueOf(this.apkInfo.appId));
        return map;
    }
}
