/*
 * Handles the single detail entry of the long-press menu that AppUpdateLongClickListener builds,
 * and reaches the adapter, the model and the row position through that parent. A click dismisses
 * the adapter's popup, then opens the detail for the model. The stats hooks return the row's slot,
 * the code 1207 and the app id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class AppUpdateDetailClickListener extends OnTMAParamClickListener {
    final AppUpdateLongClickListener parent;

    AppUpdateDetailClickListener(AppUpdateLongClickListener parentListener) {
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
        // An appId of 42 gives the entry "tma_st_appid" -> "42".
        extras.put("tma_st_appid", Long.toString(this.parent.appModel.appId));
        return extras;
    }
}
