/*
 * Handles a row's ignore button. A click only calls removeModel on the adapter for the row's app,
 * with no popup and no state check. Its stats hooks give the row's slot from buildStatSlot, the
 * fixed code 1205, and the app id under "tma_st_appid".
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class IgnoreButtonClickListener extends OnTMAParamClickListener {
    final AppUpdateIgnoreListAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    IgnoreButtonClickListener(AppUpdateIgnoreListAdapter owner, SimpleAppModel model, int rowPosition) {
        this.adapter = owner;
        this.appModel = model;
        this.position = rowPosition;
    }

    @Override
    public void onTmaClick(View view) {
        this.adapter.removeModel(this.appModel);
    }

    @Override
    public String getSlotTag() {
        return this.adapter.buildStatSlot(this.position);
    }

    @Override
    public int getRequestLimit() {
        return 1205;
    }

    @Override
    public Map getExtraParams() {
        // An appId of 7 becomes the string "7".
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.appModel.appId));
        return extras;
    }
}
