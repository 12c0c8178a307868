/*
 * Passes a loaded page of items to the list through its invalidate queue rather than touching
 * views here. The result and its flags are packed into a type-1 message, and
 * AppListViewMessageHandler reads the same keys back.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.listener.ItemListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppListViewDataListener implements ItemListListener {
    final AppListView listView;

    AppListViewDataListener(AppListView appListView) {
        this.listView = appListView;
    }

    @Override // com.tencent.assistant.module.listener.ItemListListener
    public void onItemList(int callbackId, int retCode, boolean isFirstPage, List result) {
        // Without a scrollListener the result is dropped, not kept for later.
        if (this.listView.scrollListener != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            // arg1 carries retCode and arg2 carries callbackId, the order the handler reads them
            // in.
            msg.arg1 = retCode;
            msg.arg2 = callbackId;
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("isFirstPage", Boolean.valueOf(isFirstPage));
            dataMap.put("key_data", result);
            msg.obj = dataMap;
            this.listView.scrollListener.sendMessage(msg);
        }
    }
}
