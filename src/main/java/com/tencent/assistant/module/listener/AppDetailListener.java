/*
 * Callbacks for search and list results: onAppDetail receives a page with flags and extras,
 * onListPage one list and a code, onListPair two lists and a code.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.protocol.jce.AppDetail;

import java.util.ArrayList;
import java.util.List;

public interface AppDetailListener extends Listener {
	public void onAppDetail(int loaderId, int reqId, boolean isAppend,
			int index, ArrayList attach, boolean isComplete, List list,
			AppDetail appInfo);
	public void onListPage(ArrayList list, int attachCode);
	public void onListPair(ArrayList list, ArrayList list2, int attachCode);
	
}
