/*
 * Handles the detail entry of the two-button long-press menu that AppUpdateLongClickListener
 * builds when no download or install is in progress. A click dismisses the adapter's popup and
 * opens the detail for the parent's model. The stats hooks give the parent's row slot, the code
 * 1207 and the app id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class IgnoreListDetailClickListener extends OnTMAParamClickListener {
    final AppUpdateLongClickListener parent;

    IgnoreListDetailClickListener(AppUpdateLongClickListener parentListener) {
        this.parent = parentListener;
    }

    @Override
    public void onTmaClick(View view) {
        this.parent.adapter.popupWindow.dismiss();
        this.parent.adapter.openDetail(this.parent.appModel);
    }

    @Override
    public String getSlotTag() {
        return this.parent.adapter.buildStatSlot(this.parent.position);
    }

    @Override
    public int getRequestLimit() {
        return 1207;
    }

    @Override
    public Map getExtraParams() {
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.parent.appModel.appId));
        return extras;
    }
}
