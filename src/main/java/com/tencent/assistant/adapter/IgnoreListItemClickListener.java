/*
 * Opens a popup menu for a row on a plain click, choosing the menu the same way as the long-press
 * path. While the app is downloading, downloaded or installing it shows a detail-only menu;
 * otherwise it shows detail plus uninstall. Any popup the adapter already holds is dismissed and
 * replaced. The new one is stored in the adapter so the child listeners, which keep this object as
 * their parent, can dismiss it. Unlike the other listeners here, it does not override
 * getRequestLimit, so the base class's value applies.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class IgnoreListItemClickListener extends OnTMAParamClickListener {
    final AppUpdateIgnoreListAdapter adapter;
    final SimpleAppModel appModel;
    final int position;
    final AppUpdateViewHolder viewHolder;

    IgnoreListItemClickListener(AppUpdateIgnoreListAdapter owner, SimpleAppModel model, int rowPosition, AppUpdateViewHolder holder) {
        this.adapter = owner;
        this.appModel = model;
        this.position = rowPosition;
        this.viewHolder = holder;
    }

    @Override
    public void onTmaClick(View view) {
        // The menu-show count rises on each click, even when a popup was already open.
        this.adapter.statAction.menuShowCount++;
        if (this.adapter.popupWindow != null) {
            this.adapter.popupWindow.dismiss();
        }
        AppConst.AppState appState = AppDataProcessor.getAppState(this.appModel);
        // While a download or install is in progress only the detail entry is offered
        if (appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.DOWNLOADED || appState == AppConst.AppState.INSTALLING) {
            // The one-button menu is built with 100, 60 and the two-button menu with 162, 60.
            this.adapter.popupWindow = new AppInfoPopupWindowBuilder(this.adapter.context, 100, 60).addButton(this.adapter.context.getResources().getString(R.string.menu_view_detail), new IgnoreListItemDetailClickListener(this)).build();
        } else {
            this.adapter.popupWindow = new AppInfoPopupWindowBuilder(this.adapter.context, 162, 60).addButton(this.adapter.context.getResources().getString(R.string.menu_view_detail), new IgnoreListItemMenuDetailListener(this)).addButton(this.adapter.context.getResources().getString(R.string.menu_uninstall), new IgnoreListItemUninstallClickListener(this)).build();
        }
        // The popup is anchored to the row's itemView, with offsets of -20 and 13 converted by
        // ViewUtils.dip2px.
        this.adapter.popupWindow.show(this.viewHolder.itemView, ViewUtils.dip2px(this.adapter.context, -20.0f), ViewUtils.dip2px(this.adapter.context, 13.0f));
    }

    @Override
    public String getSlotTag() {
        return this.adapter.buildStatSlot(this.position);
    }

    @Override
    public Map getExtraParams() {
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.appModel.appId));
        return extras;
    }
}
