/*
 * Reports a failed next-page request to an ExtendedBytesListener with its seq and error code, no
 * items and reset false.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

class HomePageFailCallback implements ListenerAction
{
	final HomePageEngine engine;
	final int seq;
	final int errorCode;
	
	HomePageFailCallback(HomePageEngine engine, int seq, int errorCode)
	{
		this.engine = engine;
		this.seq = seq;
		this.errorCode = errorCode;
	}

	@Override
	public void accept(Object callback)
	{
		this.deliver((ExtendedBytesListener)callback);
	}
    
    public void deliver(ExtendedBytesListener listener)
    {
    	// hasMore and contextBytes are the engine's values at delivery time, which the failure
    	// handler leaves as they were.
    	listener.onExtendedBytes(seq, errorCode, engine.hasMore, engine.contextBytes, false, null, null);
    }
}
