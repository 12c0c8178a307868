/*
 * Forwards a click on a list item's operation control to CompetitiveAdapter.onDownloadClick, which
 * decides the action from the app model and position. The tracking methods describe the same app:
 * the slot tag by position, a state-based action code, the app id and its extra data bytes.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class ItemOperateClickListener extends OnTMAParamClickListener {
    final CompetitiveAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    ItemOperateClickListener(CompetitiveAdapter adapter, SimpleAppModel appModel, int position) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.position = position;
    }

    @Override
    public void onTmaClick(View view) {
        adapter.onDownloadClick(appModel, position);
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(position);
    }


    @Override
    public int getRequestLimit() {
        // The state is read when the code is requested, so it reflects the app at that moment.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(appModel));
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(appModel.appId));
        return map;
    }


    @Override
    public byte[] getExtraData() {
        return appModel.extraData;
    }
}
