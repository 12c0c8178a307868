/*
 * Delivers a page that came from the network to an ExtendedBytesListener: error 0, the engine's
 * current paging state, the reset flag, the extra cards and this page's items.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class HomePageLoadCallback implements ListenerAction
{
    final HomePageEngine engine;
    final int seq;
    /**
     * True for a first-page response, where the engine cleared its items before adding these.
     */
    final boolean reset;
    final ArrayList items;
    
    HomePageLoadCallback(HomePageEngine engine, int seq, boolean reset, ArrayList items)
    {
        this.engine = engine;
        this.seq = seq;
        this.reset = reset;
        this.items = items;
    }

    @Override
    public void accept(Object callback) 
    {
        this.deliver((ExtendedBytesListener)callback);
    }

    public void deliver(ExtendedBytesListener listener)
    {
        listener.onExtendedBytes(seq, 0, engine.hasMore, engine.contextBytes, reset, engine.extraItems, items);
    }
}
