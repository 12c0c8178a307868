/*
 * Receives a SelfUpdateInfo tagged with loader and request ids.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;

public interface SelfUpdateListener extends Listener {
	public void onSelfUpdate(int loaderId, int reqId, SelfUpdateInfo appInfo);
}
