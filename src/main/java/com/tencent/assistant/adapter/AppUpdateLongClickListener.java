/*
 * Builds and shows a popup menu for one row on long press, and replaces any popup the adapter
 * already holds. The app's current state picks the menu: the detail entry alone, or detail plus
 * uninstall. Each button gets a listener that keeps this object as its parent, so it can reach the
 * adapter, the model and the row position. The new popup is stored in the adapter so that those
 * child listeners and later presses can dismiss it.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ViewUtils;

class AppUpdateLongClickListener implements View.OnLongClickListener {
    final AppUpdateIgnoreListAdapter adapter;
    final SimpleAppModel appModel;
    final int position;
    final AppUpdateViewHolder viewHolder;

    AppUpdateLongClickListener(AppUpdateIgnoreListAdapter owner, SimpleAppModel model, int rowPosition, AppUpdateViewHolder holder) {
        this.adapter = owner;
        this.appModel = model;
        this.position = rowPosition;
        this.viewHolder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        // Counts every menu opening, whether or not a popup was already showing.
        this.adapter.statAction.menuShowCount++;
        if (this.adapter.popupWindow != null) {
            this.adapter.popupWindow.dismiss();
        }
        AppConst.AppState appState = AppDataProcessor.getAppState(this.appModel);
        // While a download or install is in progress only the detail entry is offered
        if (appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.DOWNLOADED || appState == AppConst.AppState.INSTALLING) {
            this.adapter.popupWindow = new AppInfoPopupWindowBuilder(this.adapter.context, 100, 60).addButton(this.adapter.context.getResources().getString(R.string.menu_view_detail), new AppUpdateDetailClickListener(this)).build();
        } else {
            this.adapter.popupWindow = new AppInfoPopupWindowBuilder(this.adapter.context, 162, 60).addButton(this.adapter.context.getResources().getString(R.string.menu_view_detail), new IgnoreListDetailClickListener(this)).addButton(this.adapter.context.getResources().getString(R.string.menu_uninstall), new AppUpdateUninstallClickListener(this)).build();
        }
        this.adapter.popupWindow.show(this.viewHolder.itemView, ViewUtils.dip2px(this.adapter.context, -20.0f), ViewUtils.dip2px(this.adapter.context, 13.0f));
        // Returning true marks the long press as consumed, so Android does not follow it with a
        // normal click.
        return true;
    }
}
