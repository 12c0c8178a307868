/*
 * Receives one page of group items with an append flag and the group's AppGroupInfo.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.model.AppGroupInfo;

import java.util.List;

public interface AppGroupListener extends Listener {
	public void onGroupList(int loaderId, int reqId, boolean isAppend,List items, AppGroupInfo group); 
}
