/*
 * Bridges local APK callbacks to the engine. A loaded list triggers a throttled refresh, and each
 * state change is posted to the engine's handler.
 */
package com.tencent.assistant.module.update;

import android.os.Message;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class LocalApkListener extends LocalApkListenerAdapter {
	final AppUpdateEngine owner;

	LocalApkListener(AppUpdateEngine owner) {
		this.owner = owner;
	}

	public void onApkListLoaded(List localApks) {
		// The timestamp is updated even when the list is empty, so an empty load still blocks
		// refreshes for 30 s.
		if (System.currentTimeMillis() - owner.lastRefreshTime > 30 * 1000) {
			owner.lastRefreshTime = System.currentTimeMillis();
			if (localApks != null && localApks.size() > 0) {
				owner.refreshUpdates();
			}
		}
	}

	public void onApkStateChanged(LocalApkInfo info, int state) {
		if (info == null) {
			return;
		}
		
		// The state goes into what and is read later as the event type in handleLocalChange.
		Message msg = new Message();
		msg.obj = info;
		msg.what = state;
		
		owner.handler.sendMessage(msg);
	}

}
