/*
 * Delivers a verify result from LiteTabItem. Each listener, cast to ProgressListener, gets
 * onTriple with the seq, 0 and the ret value taken from the response.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.ProgressListener;

class LiteTabViewHolder implements ListenerAction {
    final LiteTabItem owner;
    final int seq;
    final int value;

    LiteTabViewHolder(LiteTabItem owner, int seq, int value) {
        this.owner = owner;
        this.seq = seq;
        this.value = value;
    }

    @Override
    public void accept(Object listener) {
        deliver((ProgressListener) listener);
    }

    public void deliver(ProgressListener listener) {
        listener.onTriple(seq, 0, value);
    }
}
