/*
 * Handles the single button of the popup shown while an app is downloading, downloaded or
 * installing. It dismisses the adapter's popup and then opens the detail page. The adapter, model
 * and positions come from the parent AppMenuClickListener, and the reported code matches the
 * detail button of the two-button menu.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class MenuDismissActionListener extends OnTMAParamClickListener {
    final AppMenuClickListener parentListener;

    MenuDismissActionListener(AppMenuClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onTmaClick(View view) {
        parentListener.adapter.popupWindow.dismiss();
        parentListener.adapter.openDetail(parentListener.appModel);
    }

    @Override
    public String getSlotTag() {
        return parentListener.adapter.getSlotTag(parentListener.groupPos, parentListener.childPos);
    }


    @Override
    public int getRequestLimit() {
        return 1207;
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(parentListener.appModel.appId));
        return map;
    }
}
