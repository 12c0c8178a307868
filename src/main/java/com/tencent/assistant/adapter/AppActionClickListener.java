/*
 * Click listener for an app entry in the update list that removes that app through the adapter.
 * The group and child positions are kept only to build the slot tag for tracking. Each click is
 * reported with a fixed code and the app's id under tma_st_appid.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class AppActionClickListener extends OnTMAParamClickListener {
    final AppUpdateAdapter adapter;
    final SimpleAppModel appModel;
    final int groupPos;
    final int childPos;

    AppActionClickListener(AppUpdateAdapter adapter, SimpleAppModel appModel, int groupPos, int childPos) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTmaClick(View v) {
        adapter.removeApp(appModel);
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(groupPos, childPos);
    }


    @Override
    public int getRequestLimit() {
        return 1204;
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(appModel.appId));
        return map;
    }
}
