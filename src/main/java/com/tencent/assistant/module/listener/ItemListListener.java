/*
 * Receives a list of items with loader and request ids and an append flag.
 */
package com.tencent.assistant.module.listener;

import java.util.List;

public interface ItemListListener extends Listener {
	public void onItemList(int loaderId, int reqId, boolean isAppend,
			List items);
}
