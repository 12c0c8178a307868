/*
 * Unpacks the messages built by CategoryListDataCallback. A message with what 1 carries a request
 * result, and its map keys 1 and 2 become the two model lists passed to onRequestResult. Any other
 * what shows the list through refreshListener and refreshes the adapter if one exists.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;
import java.util.Map;

class CategoryListMessageHandler extends ViewInvalidateMessageHandler {

    CategoryListMessageHandler(CategoryListView listView) {
        super();
        this.listView = listView;
    }

    final CategoryListView listView;

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == 1) {
            int ret = msg.arg2;
            int cmdid = msg.arg1;
            List<SimpleAppModel> data1 = null;
            List<SimpleAppModel> data2 = null;

            // A missing map or key leaves that list null, so onRequestResult can receive null for
            // either list.
            if (msg.params != null) {
                Map<Integer, Object> map = (Map<Integer, Object>) msg.params;
                if (map.containsKey(1)) {
                    data1 = (List<SimpleAppModel>) map.get(1);
                }
                if (map.containsKey(2)) {
                    data2 = (List<SimpleAppModel>) map.get(2);
                }
            }
            listView.onRequestResult(ret, cmdid, data1, data2);
        } else {
            listView.refreshListener.showList();
            if (listView.adapter != null) {
                listView.adapter.notifyDataSetChanged();
            }
        }
    }
}
