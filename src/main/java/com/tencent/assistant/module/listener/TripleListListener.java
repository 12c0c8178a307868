/*
 * Receives three lists of results for one loader and request id.
 */
package com.tencent.assistant.module.listener;

import java.util.List;

public interface TripleListListener extends Listener {
	public void onTripleList(int loaderId, int reqId, List items, List list2, List list3);
}
