/*
 * Receives a list of items with loader and request ids and one boolean flag.
 */
package com.tencent.assistant.module.listener;

import java.util.List;

public interface ItemListWithFlagListener extends Listener {
	public void onItemListWithFlag(int loaderId, int reqId, boolean flag,
			List items);
}
