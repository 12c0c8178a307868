/*
 * Reports a failed SubjectCategoryEngine request to a RefreshItemsCallback listener using two
 * stored integers.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.RefreshItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class SubjectCategoryPageCallback implements ListenerAction {
    final SubjectCategoryEngine engine;
    final int seq;
    final int pageIndex;
    final int isFirstPage;
    public void deliver(RefreshItemsCallback callback) {
        // The stored int becomes true only when it equals 1, for example a page index of 1 from
        // SubjectCategoryEngine; the item list is always null.
        callback.onItemsRefreshed(this.seq, this.pageIndex, this.isFirstPage == 1, null);
    }
    SubjectCategoryPageCallback(SubjectCategoryEngine engine, int seq, int pageIndex, int isFirstPage) {
        this.engine = engine;
        this.seq = seq;
        this.pageIndex = pageIndex;
        this.isFirstPage = isFirstPage;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((RefreshItemsCallback)listener));
    }
}
