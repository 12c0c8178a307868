/*
 * Carries a page of subject areas from SubjectCategoryEngine to a RefreshItemsCallback listener,
 * with result 0.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.RefreshItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class SubjectCategorySuccessCallback implements ListenerAction {
    final SubjectCategoryEngine engine;
    final int seq;
    final boolean fromCache;
    final List subjects;
    public void deliver(RefreshItemsCallback callback) {
        // The list reference taken from the response body is passed straight through, so the
        // listener sees the decoded list itself.
        callback.onItemsRefreshed(this.seq, 0, this.fromCache, this.subjects);
    }
    SubjectCategorySuccessCallback(SubjectCategoryEngine engine, int seq, boolean fromCache, List subjects) {
        this.engine = engine;
        this.seq = seq;
        this.fromCache = fromCache;
        this.subjects = subjects;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((RefreshItemsCallback)listener));
    }
}
