/*
 * Switches the detail pager to the tab whose view was clicked and supplies statistics for that
 * click. The tab index is the view id minus 136, so id 137 selects tab 1. The slot tag prefers the
 * activity's stat slot id. Extra params and extra data come from the app model and stat info when
 * they exist.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class AppDetailTabClickListener extends OnTMAParamClickListener {
    final AppDetailActivity activity;

    AppDetailTabClickListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onTmaClick(View view) {
        // Tab views carry ids starting at 136.
        this.activity.currentTab = view.getId() - 136;
        this.activity.viewPager.setCurrentItem(this.activity.currentTab);
    }

    @Override
    public String getSlotTag() {
        if (this.activity.statInfo == null || TextUtils.isEmpty(this.activity.statInfo.slotId)) {
            // The fallback numbers tabs from 1: view id 136 gives "04_" plus parseSlotId(1).
            return "04_" + TextUtil.parseSlotId(getViewId() - 136 + 1);
        }
        return this.activity.statInfo.slotId;
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        if (this.activity.appModel != null) {
            params.put("tma_st_appid", Long.toString(this.activity.appModel.appId));
            if (this.activity.statInfo != null) {
                // The extradata value joins the app id and extraInfo with a bar; app id 42 gives
                // "42|" followed by extraInfo.
                params.put("tma_st_extradata", this.activity.appModel.appId + "|" + this.activity.statInfo.extraInfo);
                params.put("tma_st_cfr", this.activity.statInfo.callFrom);
            }
        }
        return params;
    }

    @Override
    public byte[] getExtraData() {
        return this.activity.appModel != null ? this.activity.appModel.extraData : null;
    }
}
