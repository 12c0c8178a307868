/*
 * Delivers the stored first page installed after a failed first-page request, with reset true and
 * the engine's extra cards.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class HomePageRefreshCallback implements ListenerAction
{
	final HomePageEngine engine;
	final int seq;
	final ArrayList items;
	
	HomePageRefreshCallback(HomePageEngine engine, int seq, ArrayList items)
	{
		this.engine = engine;
		this.seq = seq;
		this.items = items;
	}

	@Override
	public void accept(Object callback) 
	{
		this.deliver((ExtendedBytesListener)callback);
	}
    
    public void deliver(ExtendedBytesListener listener)
    {
    	// The field named seq holds the error code, so seq is sent as -1 and the stored value
    	// fills the error slot.
    	listener.onExtendedBytes(-1, seq, engine.hasMore, engine.contextBytes, true, engine.extraItems, items);
    }
}
