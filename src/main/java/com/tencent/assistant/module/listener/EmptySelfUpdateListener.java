/*
 * No-op SelfUpdateListener that ignores every self-update result it receives.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;

public class EmptySelfUpdateListener implements SelfUpdateListener {
	@Override
	public void onSelfUpdate(int seqId, int errorCode, SelfUpdateInfo info) {
	}
}
