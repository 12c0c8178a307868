/*
 * Click handler for the popup's download button. It starts downloading the selected apps and
 * reports their ids for statistics. getExtraParams walks appList alongside the adapter's check
 * states and joins the id of each checked app with a pipe.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StartPopWindowStatListener extends OnTMAParamClickListener {
    final StartPopWindowActivity activity;

    StartPopWindowStatListener(StartPopWindowActivity startPopWindowActivity) {
        this.activity = startPopWindowActivity;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.downloadSelectedApps();
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        String appIds = "";
        ArrayList selectionStates = this.activity.adapter.getCheckStates();
        // Check states are read by appList index, so the state list must be at least as long as
        // appList or get throws.
        for (int i = 0; i < this.activity.appList.size(); i++) {
            if (((Boolean) selectionStates.get(i)).booleanValue()) {
                if (appIds.length() > 0) {
                    appIds = appIds + "|";
                }
                // For checked ids 11 and 42 the result is 11|42, and with nothing checked it stays
                // an empty string.
                appIds = appIds + ((SimpleAppModel) this.activity.appList.get(i)).appId;
            }
        }
        params.put("tma_st_extradata", appIds);
        return params;
    }

    @Override
    public byte[] getExtraData() {
        return this.activity.getAppData(0);
    }
}
