/*
 * Casts each listener to ArrayListener and calls onArrayList with the stored seq and value and a
 * null third argument. Any other listener type makes the cast throw ClassCastException.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayListener;
import com.tencent.assistant.module.listener.ListenerAction;

class ArrayListDelivery implements ListenerAction {
    final RecommendAppListEngine owner;
    final int seq;
    final int value;

    ArrayListDelivery(RecommendAppListEngine owner, int seq, int value) {
        this.owner = owner;
        this.seq = seq;
        this.value = value;
    }

    @Override
    public void accept(Object listener) {
        deliver((ArrayListener) listener);
    }

    public void deliver(ArrayListener listener) {
        listener.onArrayList(seq, value, null);
    }
}
