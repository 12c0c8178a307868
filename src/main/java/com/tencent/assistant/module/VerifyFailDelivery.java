/*
 * Delivers a failed verify request from LiteTabItem. Each listener, cast to ProgressListener, gets
 * onPair with the seq and the error code.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.ProgressListener;

class VerifyFailDelivery implements ListenerAction {
    final LiteTabItem owner;
    final int seq;
    final int errorCode;

    VerifyFailDelivery(LiteTabItem owner, int seq, int errorCode) {
        this.owner = owner;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(Object listener) {
        deliver((ProgressListener) listener);
    }

    public void deliver(ProgressListener listener) {
        listener.onPair(seq, errorCode);
    }
}
