/*
 * Hands a prefetched next page, served from HomePageCacheState, to an ExtendedBytesListener as a
 * successful load.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class HomePageCacheCallback implements ListenerAction
{
	final HomePageEngine engine;
	final int seq;
	final ArrayList items;
	
	HomePageCacheCallback(HomePageEngine engine, int seq, ArrayList items)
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
    	// Error 0 and reset false mark a page to append; hasMore and contextBytes are read from
    	// the engine at delivery time, not when the callback was built.
    	listener.onExtendedBytes(seq, 0, engine.hasMore, engine.contextBytes, false, null, items);
    }
}
