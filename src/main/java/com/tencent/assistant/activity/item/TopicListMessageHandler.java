/*
 * Applies topic list messages on TopicListView, in the same way GameListMessageHandler does for
 * the game list.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class TopicListMessageHandler extends ViewInvalidateMessageHandler {
	final TopicListView view;

	TopicListMessageHandler(TopicListView view){
		this.view = view;
	}
	@Override
	public void handleMessage(ViewInvalidateMessage msg) {
		if (msg.what == 1) {
			int errCode = msg.arg1;
			int reason = msg.arg2;
			@SuppressWarnings("unchecked")
			Map<String, Object> extendData = (Map<String, Object>) msg.params;
			// This throws if the "isFirstPage" entry is missing, because the Boolean is unboxed.
			boolean isFirstPage = (Boolean) extendData.get("isFirstPage");
			Object data = extendData.get("key_data");

			// A missing list or adapter skips the merge but still runs handleLoadResult, so error
			// and retry handling happen either way.
			if (null != data && null != view.adapter) {
				List appInfos = (List) data;
				view.adapter.refreshData(isFirstPage, appInfos);
			}
			view.handleLoadResult(reason, errCode, isFirstPage);
		} else {
			// TopicListView.refreshData sends what 2 when the adapter already has rows, and it
			// lands here to redisplay them without a request.
			view.refreshListener.showContent();
			view.adapter.notifyDataSetChanged();
		}
	}

}
