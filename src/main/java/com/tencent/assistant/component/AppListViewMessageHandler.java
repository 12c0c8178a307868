/*
 * Applies queued invalidate messages to the list view. A type-1 message is unpacked from the map
 * that AppListViewDataListener builds, and its rows are merged into the adapter when there are
 * any. After that handleResult always runs, so the list can react to retCode even when no data
 * came. Any other message type only shows the content and redraws the adapter.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class AppListViewMessageHandler extends ViewInvalidateMessageHandler {
    final AppListView listView;

    AppListViewMessageHandler(AppListView appListView) {
        this.listView = appListView;
    }

    @Override // com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler
    public void handleMessage(ViewInvalidateMessage message) {
        // Type 1 carries a loaded page of data; anything else only refreshes the list
        switch (message.what) {
            case 1:
                int retCode = message.arg1;
                int callbackId = message.arg2;
                Map<String, Object> dataMap = (Map) message.obj;
                // The map must hold isFirstPage, since a null value would fail when unboxed.
                boolean isFirstPage = ((Boolean) dataMap.get("isFirstPage")).booleanValue();
                Object objBeans = dataMap.get("key_data");
                // A null page or a missing adapter skips the merge but still reaches handleResult
                // below.
                if (objBeans != null && this.listView.adapter != null) {
                    List beans = (List) objBeans;
                    this.listView.adapter.refreshData(isFirstPage, beans);
                }
                this.listView.handleResult(callbackId, retCode, isFirstPage);
                return;
            default:
                // Unlike type 1, this path needs both refreshListener and adapter to be set.
                this.listView.refreshListener.showContent();
                this.listView.adapter.notifyDataSetChanged();
                return;
        }
    }
}
