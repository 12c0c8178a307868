/*
 * Applies queued load results to GameListView: it merges the list into the adapter, then lets the
 * view decide what to show.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class GameListMessageHandler extends ViewInvalidateMessageHandler {

	final GameListView listView;

	GameListMessageHandler(GameListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(ViewInvalidateMessage msg) {
		// what 1 carries a load result. Any other what only shows content and redraws the list
		// already held by the adapter.
		if (msg.what == 1) {
			int errCode = msg.arg1;
			int reason = msg.arg2;
			@SuppressWarnings("unchecked")
			Map<String, Object> extendData = (Map<String, Object>) msg.params;
			// Unboxing throws if the map lacks "isFirstPage", so every sender must put it.
			boolean isFirstPage = (Boolean) extendData
					.get("isFirstPage");
			Object data = extendData.get("key_data");

			// A null list or adapter skips the merge, but handleLoadResult still runs, so error
			// handling is not lost.
			if (null != data && null != this.listView.adapter) {
				List appInfos = (List) data;
				this.listView.adapter.refreshData(isFirstPage, appInfos);
			}
			this.listView.handleLoadResult(reason, errCode, isFirstPage);
		} else {
			this.listView.refreshListener.showContent();
			this.listView.adapter.notifyDataSetChanged();
		}
	}

}
