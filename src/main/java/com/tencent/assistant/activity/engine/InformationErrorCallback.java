/*
 * Forwards a non-zero server result from InformationEngine to a MapCallback listener, with no map
 * of items attached.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MapCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.listener.ListenerAction;

class InformationErrorCallback implements ListenerAction {
    final InformationEngine engine;
    final int seq;
    final GetMiniGameCmdResponse response;
    public void deliver(MapCallback callback) {
        // The third argument is always false and the map always null; only the result code varies.
        callback.onMapLoaded(this.seq, this.response.head.result, false, null);
    }
    InformationErrorCallback(InformationEngine engine, int seq, GetMiniGameCmdResponse response) {
        this.engine = engine;
        this.seq = seq;
        this.response = response;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((MapCallback)listener));
    }
}
