/*
 * Relays engine load results for GameListView onto its message pipeline. Each result is packed
 * into a ViewInvalidateMessage with what 1, the error code in arg1 and the reason in arg2. A map
 * holds the first-page flag and the item list, which GameListMessageHandler reads back by the same
 * keys.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GameListLoadCallback implements LoadItemsCallback {
	final GameListView listView;

	GameListLoadCallback(GameListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemsLoaded(int reason, int errorCode, boolean isFirstPage,
			List appInfos) {

		// With no scroll listener set, the result is dropped.
		if (this.listView.scrollListener != null) {
			ViewInvalidateMessage message = new ViewInvalidateMessage(
					1, null,
					this.listView.invalidateHandler);
			message.arg1 = errorCode;
			message.arg2 = reason;
			Map<String, Object> extendData = new HashMap<String, Object>();
			extendData.put("isFirstPage", isFirstPage);
			extendData.put("key_data", appInfos);
			message.params = extendData;
			this.listView.scrollListener.sendMessage(message);
		}
	}

}
