/*
 * Delivers a failed feedback submission to a PairListener as the pair (errorCode, -1).
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.PairListener;

class FeedbackFailCallback implements ListenerAction
{
    final FeedbackEngine2 engine;
    final int errorCode;

    FeedbackFailCallback(FeedbackEngine2 engine, int errorCode)
    {
        this.engine = engine;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(Object callback)
    {
        this.deliver((PairListener)callback);
    }

    public void deliver(PairListener listener)
    {
        // -1 fills the second slot, which carries the server result on success.
        listener.onPair(errorCode, -1);
    }
}
