/*
 * Delivers a successful feedback submission to a PairListener as the pair (0, server result),
 * where 0 marks no error.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.PairListener;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;

class FeedbackSuccessCallback implements ListenerAction
{
    final FeedbackEngine2 engine;
    final PostFeedbackResponse response;

    FeedbackSuccessCallback(FeedbackEngine2 engine, PostFeedbackResponse response)
    {
        this.engine = engine;
        this.response = response;
    }

    @Override
    public void accept(Object callback)
    {
        // accept casts its argument, so any listener handed to it must be a PairListener or a
        // ClassCastException is thrown.
        this.deliver((PairListener)callback);
    }

    public void deliver(PairListener listener)
    {
        listener.onPair(0, response.getResult());
    }

}
