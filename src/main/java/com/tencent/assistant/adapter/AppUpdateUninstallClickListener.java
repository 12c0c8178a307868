/*
 * Handles the uninstall entry of the long-press menu. A click dismisses the adapter's popup,
 * counts the uninstall and asks SilentInstallManager to uninstall the package. It then drops the
 * app from the adapter's list and from its pending record before redrawing. It reaches the
 * adapter, the model and the row through its parent AppUpdateLongClickListener.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.silentinstall.SilentInstallManager;

import java.util.HashMap;
import java.util.Map;

class AppUpdateUninstallClickListener extends OnTMAParamClickListener {
    final AppUpdateLongClickListener parent;

    AppUpdateUninstallClickListener(AppUpdateLongClickListener parentListener) {
        this.parent = parentListener;
    }

    @Override
    public void onTmaClick(View view) {
        this.parent.adapter.popupWindow.dismiss();
        this.parent.adapter.statAction.uninstallCount++;
        SilentInstallManager.getInstance().uninstallPackage(this.parent.adapter.context, String.valueOf(this.parent.appModel.appId), this.parent.appModel.packageName, this.parent.appModel.apkType, this.parent.appModel.appName);
        this.parent.adapter.removeModel(this.parent.appModel);
        // pendingVersions is keyed by the package name's hashCode, the same key the download
        // button uses when it records a started action.
        this.parent.adapter.pendingVersions.delete(this.parent.appModel.packageName.hashCode());
        this.parent.adapter.notifyDataSetChanged();
    }

    @Override
    public String getSlotTag() {
        return this.parent.adapter.buildStatSlot(this.parent.position);
    }

    @Override
    public int getRequestLimit() {
        return 1001;
    }

    @Override
    public Map getExtraParams() {
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.parent.appModel.appId));
        return extras;
    }
}
