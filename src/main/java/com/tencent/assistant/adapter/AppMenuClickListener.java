/*
 * Shows the per-app popup menu in the update list and counts the menu click. Each click dismisses
 * any popup already stored on the adapter, builds a new one whose buttons depend on the app's
 * download state, titles it with the slot tag and anchors it to the row. The button listeners
 * receive this listener so they can reach its adapter, app model and positions.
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

class AppMenuClickListener extends OnTMAParamClickListener {
    final AppUpdateAdapter adapter;
    final SimpleAppModel appModel;
    final int groupPos;
    final int childPos;
    final AppItemViewHolder holder;

    AppMenuClickListener(AppUpdateAdapter adapter, SimpleAppModel appModel,
                         int groupPos, int childPos, AppItemViewHolder holder) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.holder = holder;
    }

    @Override
    public void onTmaClick(View view) {
        adapter.statAction.menuClickCount++;

        // The adapter holds a single popup, so a menu still open from another row is closed before
        // it is replaced.
        if (adapter.popupWindow != null) {
            adapter.popupWindow.dismiss();
        }

        // While a download or install is in progress only the detail entry is offered
        AppConst.AppState state = AppDataProcessor.getAppState(appModel);
        if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.DOWNLOADED || state == AppConst.AppState.INSTALLING) {
            adapter.popupWindow = new AppInfoPopupWindowBuilder(adapter.context, 100, 60).addButton(adapter.context.getResources().getString(R.string.menu_view_detail),
                    new MenuDismissActionListener(this)).build();
        } else {
            // The second button leads to MenuSilentInstallListener, which uninstalls the app and
            // also clears the row's expanded and pending entries.
            adapter.popupWindow = new AppInfoPopupWindowBuilder(adapter.context, 162, 60)
                    .addButton(adapter.context.getResources().getString(R.string.menu_view_detail), new MenuDetailDismissListener(this))
                    .addButton(adapter.context.getResources().getString(R.string.menu_uninstall), new MenuSilentInstallListener(this))
                    .build();
        }
        adapter.popupWindow.title = adapter.getSlotTag(groupPos, childPos);
        // Offsets are given in dp and converted to pixels for the screen density, so the popup
        // keeps the same visual position relative to the row on every device.
        adapter.popupWindow.show(holder.rootView, ViewUtils.dip2px(adapter.context, -20), ViewUtils.dip2px(adapter.context, 13));
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(groupPos, childPos);
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(appModel.appId));
        return map;
    }
}
