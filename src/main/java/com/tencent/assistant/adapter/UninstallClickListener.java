/*
 * Handles the uninstall button of the long-press popup. A tap closes the popup, counts the
 * uninstall and asks SilentInstallManager to uninstall the parent's package, passing the appId as
 * a string. It then drops the app's expanded and pending state on the adapter and refreshes the
 * list.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.silentinstall.SilentInstallManager;

import java.util.HashMap;
import java.util.Map;

class UninstallClickListener extends OnTMAParamClickListener {
	final AppLongClickListener parent;

	UninstallClickListener(final AppLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onTmaClick(final View view) {
		this.parent.adapter.popupWindow.dismiss();
		this.parent.adapter.statAction.uninstallCount += 1L;
		SilentInstallManager.getInstance().uninstallPackage(
				this.parent.adapter.context,
				new StringBuilder(String.valueOf(this.parent.model.appId))
						.toString(), this.parent.model.packageName,
				this.parent.model.apkType, this.parent.model.appName);
		// The model stays in appModels; only its expanded flag and pending entry are cleared, so a
		// later merge in setData no longer keeps it as pending.
		this.parent.adapter.clearExpanded(this.parent.model);
		this.parent.adapter.pendingSizes
				.delete(this.parent.model.packageName.hashCode());
		this.parent.adapter.notifyDataSetChanged();
	}

	@Override
	public String getSlotTag() {
		return this.parent.adapter.getSlotTag(this.parent.groupType,
				this.parent.position);
	}

	@Override
	public int getRequestLimit() {
		return 1001;
	}

	@Override
	public Map getExtraParams() {
		// The appid extra matches the one sent by the detail buttons.
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("tma_st_appid", Long.toString(this.parent.model.appId));
		return extras;
	}
}
