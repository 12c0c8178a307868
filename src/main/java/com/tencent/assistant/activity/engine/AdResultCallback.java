/*
 * Delivers a decoded ad response to one listener. It marks the ad engine as loaded, so later
 * requestAds calls return -1, then passes the request id, result code 0 and the response's ad list
 * to onItemsLoaded.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.ItemsCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.module.listener.ListenerAction;

class AdResultCallback implements ListenerAction {
    final GameAdEngine engine;
    final GameCmdAdRsp rsp;
    final int seq;

    AdResultCallback(GameAdEngine gameAdEngine, int requestId, GameCmdAdRsp gameCmdAdRsp) {
        this.engine = gameAdEngine;
        this.seq = requestId;
        this.rsp = gameCmdAdRsp;
    }

    @Override
    public void accept(Object listener) {
        // The listener must be an ItemsCallback; any other type fails this cast.
        deliver((ItemsCallback) listener);
    }

    public void deliver(ItemsCallback itemsCallback) {
        this.engine.loaded = true;
        itemsCallback.onItemsLoaded(this.seq, 0, this.rsp.adList);
    }
}
