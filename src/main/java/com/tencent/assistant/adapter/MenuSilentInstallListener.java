/*
 * Handles the uninstall button of the app popup menu. It closes the popup, counts the uninstall
 * click, and asks SilentInstallManager to uninstall the package using the app's id, package name,
 * apk type and name. It then clears the row's expanded and pending entries and redraws the list.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.silentinstall.SilentInstallManager;

import java.util.HashMap;
import java.util.Map;

class MenuSilentInstallListener extends OnTMAParamClickListener {
    final AppMenuClickListener parentListener;

    MenuSilentInstallListener(AppMenuClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onTmaClick(View view) {
        parentListener.adapter.popupWindow.dismiss();
        parentListener.adapter.statAction.uninstallClickCount++;
        SilentInstallManager.getInstance().uninstallPackage(parentListener.adapter.context, String.valueOf(parentListener.appModel.appId),
                parentListener.appModel.packageName, parentListener.appModel.apkType, parentListener.appModel.appName);
        // Both entries are keyed by the package name's hash. Clearing them before the redraw keeps
        // the row from picking up this package's earlier expanded or pending state.
        parentListener.adapter.clearExpanded(parentListener.appModel);
        parentListener.adapter.pendingSizes.delete(parentListener.appModel.packageName.hashCode());
        parentListener.adapter.notifyDataSetChanged();
    }

    @Override
    public String getSlotTag() {
        return parentListener.adapter.getSlotTag(parentListener.groupPos, parentListener.childPos);
    }


    @Override
    public int getRequestLimit() {
        return 1001;
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(parentListener.appModel.appId));
        return map;
    }
}
