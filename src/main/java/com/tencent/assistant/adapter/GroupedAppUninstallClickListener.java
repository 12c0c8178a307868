package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.silentinstall.SilentInstallManager;

/**
 * Uninstall button of one row of the installed-app list.
 */
class GroupedAppUninstallClickListener implements View.OnClickListener {
	final GroupedAppAdapter adapter;
	final SimpleAppModel model;

	GroupedAppUninstallClickListener(GroupedAppAdapter adapter, SimpleAppModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// Silent when root or system rights allow it, otherwise through the system uninstall
		// screen; the list hears of the result from the local app scan.
		SilentInstallManager.getInstance().uninstallPackage(this.adapter.context,
				String.valueOf(this.model.appId), this.model.packageName,
				this.model.apkType, this.model.appName);
	}
}
