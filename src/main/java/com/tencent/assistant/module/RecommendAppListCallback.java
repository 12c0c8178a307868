/*
 * Delivers a recommended app list response to an ArrayListener as the seq, error 0 and the
 * response's app list.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayListener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;

class RecommendAppListCallback implements ListenerAction
{
	final RecommendAppListEngine engine;
	final int seq;
	final GetRecommendAppListResponse response;

	RecommendAppListCallback(RecommendAppListEngine engine, int seq, GetRecommendAppListResponse response)
	{
		this.engine = engine;
		this.seq = seq;
		this.response = response;
	}
	
	@Override
	public void accept(Object callback)
	{
		// accept casts its argument, so any listener handed to it must be an ArrayListener or a
		// ClassCastException is thrown.
		this.deliver((ArrayListener)callback);
	}
	
    public void deliver(ArrayListener listener)
    {
    	listener.onArrayList(seq, 0, response.appList);
    }
}
