/*
 * Reports a failed InformationEngine request to a MapCallback listener as two stored integers and
 * no map.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MapCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class InformationPageCallback implements ListenerAction {
    final InformationEngine engine;
    final int seq;
    final int pageIndex;
    final int isFirstPage;
    public void deliver(MapCallback callback) {
        // Only a stored value of exactly 1 turns into true; 0, 2 or any other number gives false.
        callback.onMapLoaded(this.seq, this.pageIndex, this.isFirstPage == 1, null);
    }
    InformationPageCallback(InformationEngine engine, int seq, int pageIndex, int isFirstPage) {
        this.engine = engine;
        this.seq = seq;
        this.pageIndex = pageIndex;
        this.isFirstPage = isFirstPage;
    }
    @Override
    public void accept(Object listener) {
        // Listeners must be MapCallback instances, or this cast throws.
        this.deliver(((MapCallback)listener));
    }
}
