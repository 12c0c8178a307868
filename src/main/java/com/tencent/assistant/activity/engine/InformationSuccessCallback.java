/*
 * Delivers one grouped page from InformationEngine to a MapCallback listener, with result code 0
 * to signal success.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MapCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.LinkedHashMap;

class InformationSuccessCallback implements ListenerAction {
    final InformationEngine engine;
    final int seq;
    final boolean fromCache;
    final LinkedHashMap infos;
    public void deliver(MapCallback callback) {
        // The map reference is passed on as is, so the listener gets the same LinkedHashMap the
        // engine built, with keys in first-seen order.
        callback.onMapLoaded(this.seq, 0, this.fromCache, this.infos);
    }
    InformationSuccessCallback(InformationEngine engine, int seq, boolean fromCache, LinkedHashMap infos) {
        this.engine = engine;
        this.seq = seq;
        this.fromCache = fromCache;
        this.infos = infos;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((MapCallback)listener));
    }
}
