/*
 * Tracks one prefetch of the next home page: state 0 is idle, 1 is loading and 2 is loaded. save
 * starts a load by taking a new request id and parsing the cached response on a worker; setLoaded
 * or markLoaded finish it. HomePageEngine compares response seqs with getSeq to tell prefetches
 * from its own requests.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class HomePageCacheState
{
	private int state = 0;
	int seq = -1;
	long timestamp = -1;
	private boolean hasMore = false;
	byte[] cacheBytes = null;
	private byte[] cacheExtra = null;
	private ArrayList items = null;
	final HomePageEngine owner;
	
	HomePageCacheState(HomePageEngine owner)
	{
		this.owner = owner;
	}
	
	public void save(byte[] pageContext)
	{
		if (pageContext == null || pageContext.length == 0)
		{
			// A null or empty context means there is no next page, so nothing is prefetched and
			// the previous state stays.
			return;
		}
		
		reset();
		
		state = 1;
		cacheBytes = pageContext;
		seq = owner.newRequestId();
		
		TemporaryThreadManager.get().start(new HomePageCacheParseTask(this));
	}
	
	/**
	 * timestamp is not cleared, so the parse task compares against the timestamp of the last
	 * loaded prefetch.
	 */
	public void reset()
	{
		state = 0;
		seq = -1;
		cacheBytes = null;
		cacheExtra = null;
		hasMore = false;
		items = null;
	}
	
	public int getSeq()
	{
		return seq;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public boolean isLoading()
	{
		return (1 == state);
	}
	
	public byte[] getCacheBytes()
	{
		return cacheBytes;
	}
	
	public byte[] getCacheExtra()
	{
		return cacheExtra;
	}
	
	public boolean hasMoreCache()
	{
		return hasMore;
	}
	
	public ArrayList getItems()
	{
		return items;
	}
	
	public void setLoaded(long ts, ArrayList list, boolean more, byte[] ctx)
	{
		timestamp = ts;
		items = list;
		hasMore = more;
		cacheExtra = ctx;
		
		state = 2;
	}
	
	public void markLoaded()
	{
		state = 2;
	}
}
