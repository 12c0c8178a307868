/*
 * Receives three-list results and forwards them to the CategoryListView's scrollListener as a
 * ViewInvalidateMessage with what 1, cmdid in arg1 and ret in arg2. The first list always goes
 * under key 1. Key 2 holds the second list for category -1 or the third list for -2, and only when
 * that list is non-null.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.listener.TripleListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CategoryListDataCallback implements TripleListListener {

    CategoryListDataCallback(CategoryListView listView) {
        this.listView = listView;
    }

    final CategoryListView listView;

    @Override
    public void onTripleList(int ret, int cmdid, List data1, List data2, List data3) {
        // With no scrollListener the result is dropped.
        if (listView.scrollListener != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, listView.invalidateHandler);
            msg.arg1 = cmdid;
            msg.arg2 = ret;
            Map<Integer, Object> map = new HashMap<Integer, Object>();
            map.put(1, data1);
            if (listView.categoryId == -1) {
                if (data2 != null) {
                    map.put(2, data2);
                }
            }
            else if (listView.categoryId == -2) {
                if (data3 != null) {
                    map.put(2, data3);
                }
            }
            
            msg.params = map;
            listView.scrollListener.sendMessage(msg);
        }
    }
}
