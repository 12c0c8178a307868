/*
 * Turns a detailed recommendation result into a type-1 invalidate message for the list. The
 * first-page flag, the color cards and the item list travel in a map, with retCode and callbackId
 * in arg1 and arg2. hasNext and payload are not forwarded.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.listener.DetailedBytesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppRecommendListViewDataListener implements DetailedBytesListener {
    final AppRecommendListView listView;

    AppRecommendListViewDataListener(AppRecommendListView appRecommendListView) {
        this.listView = appRecommendListView;
    }

    @Override // com.tencent.assistant.module.listener.DetailedBytesListener
    public void onDetailedBytes(int callbackId, int retCode, boolean hasNext, byte[] payload, boolean isFirstPage, ArrayList colorCards, List result) {
        // With no scrollListener the result is dropped rather than kept.
        if (this.listView.scrollListener != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            msg.arg1 = retCode;
            msg.arg2 = callbackId;
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("isFirstPage", Boolean.valueOf(isFirstPage));
            // colorCards goes in as given, so it may be null when the handler reads it.
            dataMap.put("key_colorCards", colorCards);
            dataMap.put("key_data", result);
            msg.obj = dataMap;
            this.listView.scrollListener.sendMessage(msg);
        }
    }
}
