/*
 * Drives SelfUpdateManager from network changes. Reaching Wi-Fi without the forced flag either
 * checks for an update, when no update info is held, or starts the known update. A switch counts
 * only for silent updates, and leaving Wi-Fi with download info present calls
 * DownloadManager.getOrCreateTask with that info's flag and name.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.download2.DownloadManager;

class SelfUpdateNetworkListener implements NetworkListener {

	final SelfUpdateManager manager;
	
    SelfUpdateNetworkListener(SelfUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	@SuppressWarnings({ "synthetic-access"})
	public void onNetworkConnected(APN apn) {
		// Unlike onNetworkSwitched, this path does not check updateType.
		if (apn == APN.WIFI) {
			if(!NetworkUtils.getForcedFlag()){
				if (manager.updateInfo == null) {
					manager.checkSelfUpdate(false);
				} else {
					manager.startUpdate(manager.updateType);
				}
			}
		}
	}

	@Override
	@SuppressWarnings({ "synthetic-access"})
	public void onNetworkSwitched(APN from, APN to) {
		if(to == APN.WIFI && !NetworkUtils.getForcedFlag() && manager.updateType == SelfUpdateManager.SelfUpdateType.SILENT){
			if (manager.updateInfo == null) {
				manager.checkSelfUpdate(false);
			} else {
				manager.startUpdate(manager.updateType);
			}
		}else if(to != APN.WIFI && manager.downloadInfo != null && manager.updateType == SelfUpdateManager.SelfUpdateType.SILENT){
			DownloadManager.getInstance().getOrCreateTask(manager.downloadInfo.downloadFlag, manager.downloadInfo.appName);
		}
	}

	@Override
	@SuppressWarnings("unused")
	public void onNetworkDisconnected(APN apn) {
	}
}
