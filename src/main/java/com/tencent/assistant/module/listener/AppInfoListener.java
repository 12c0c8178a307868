/*
 * Receives an app-info result: an AppSimpleDetail on success, only the ids and error code on
 * failure.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

public interface AppInfoListener extends Listener {
	public void onGetAppInfoSuccess(int seqId, int errorCode, AppSimpleDetail simpleAppModel);
	public void onGetAppInfoFail(int seqId, int errorCode);
}
