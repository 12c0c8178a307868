/*
 * Handles the detail button of the two-button app popup: it closes the adapter's current popup and
 * opens the app's detail page. It reads the adapter, app model and positions from the
 * AppMenuClickListener that built the popup, so its slot tag and app id match the menu that was
 * clicked.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class MenuDetailDismissListener extends OnTMAParamClickListener {
    final AppMenuClickListener parentListener;

    MenuDetailDismissListener(AppMenuClickListener parentListener) {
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
