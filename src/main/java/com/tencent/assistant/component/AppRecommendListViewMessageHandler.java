/*
 * Applies queued invalidate messages to the recommendation list. A type-1 message carries rows and
 * color cards; when rows and an adapter are present, the content is shown and the adapter takes
 * both. handleResult runs in every type-1 case. Any other type only shows the content and redraws.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class AppRecommendListViewMessageHandler extends ViewInvalidateMessageHandler {
    final AppRecommendListView listView;

    AppRecommendListViewMessageHandler(AppRecommendListView appRecommendListView) {
        this.listView = appRecommendListView;
    }

    @Override // com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler
    public void handleMessage(ViewInvalidateMessage message) {
        // Type 1 carries a loaded page of data; anything else only refreshes the list
        switch (message.what) {
            case 1:
                int retCode = message.arg1;
                int callbackId = message.arg2;
                Map<String, Object> dataMap = (Map) message.obj;
                boolean isFirstPage = ((Boolean) dataMap.get("isFirstPage")).booleanValue();
                // May be null; it is passed to updateData unchecked.
                List colorCards = (List) dataMap.get("key_colorCards");
                List beans = (List) dataMap.get("key_data");
                // showContent is called only when rows actually arrived, so an empty result leaves
                // the current state on screen.
                if (beans != null && this.listView.adapter != null) {
                    this.listView.refreshListener.showContent();
                    this.listView.adapter.updateData(isFirstPage, beans, colorCards);
                }
                // Runs even when no rows came, so the list can act on a failing retCode.
                this.listView.handleResult(callbackId, retCode, isFirstPage);
                return;
            default:
                this.listView.refreshListener.showContent();
                this.listView.adapter.notifyDataSetChanged();
                return;
        }
    }
}
