/*
 * Loads the home page as pages of cards for one shared engine, keeping the accumulated items, the
 * extra cards, the paging context and a version taken from the response timestamp.
 * requestFirstPage and requestPage send requests. onRequestSuccess either stores a prefetch
 * response in HomePageCacheState or merges a real page and posts HomePageLoadCallback. Whenever
 * more pages exist the next one is prefetched, so a later requestPage can be answered from memory.
 * A failed first page falls back on a worker to the locally stored response before failure is
 * reported.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import app.tencent.assistant.ChannelSettings;

import java.util.ArrayList;

public class HomePageEngine extends BaseDataModule implements UIEventListener, NetworkListener
{
	private static HomePageEngine instance = null;
	
	/**
	 * Timestamp of the current first page, used as the model version and compared with the
	 * prefetch's timestamp; -1 before any page.
	 */
	private long contextId = -1;
	private ArrayList items = new ArrayList();
	/**
	 * hasMore and contextBytes are read by the callback classes when they deliver, so listeners
	 * see the values current at delivery.
	 */
	boolean hasMore = false;
	byte[] contextBytes = null;
	ArrayList extraItems = new ArrayList();
	
	private CardGroupData pageModel = new CardGroupData();
	
	private HomePageCacheState cacheState = null;
	/**
	 * Seq of the first-page request in flight, -1 when none. Its own success or failure clears it.
	 */
	private int pendingSeq = -1;
	/**
	 * Error code of the last failed first-page request, reset to 0 when a new first page is sent.
	 */
	private int lastErrorCode = 0;
	
	/**
	 * Wall-clock time of the last fresh first page, 0 until one succeeds; UI event 1029 reloads
	 * only once it is set.
	 */
	private long lastUpdateTime = 0;
	
	/**
	 * These static bridges let HomePageCacheParseTask and HomePageRetryTask reach the private
	 * sendRequest and handleResponse.
	 */
	static int sendRequestOf(HomePageEngine engine, byte[] pageContext)
	{
		return engine.sendRequest(pageContext);
	}
	
	static boolean handleResponseOf(HomePageEngine engine, int errorCode)
	{
		return engine.handleResponse(errorCode);
	}
	
	private HomePageEngine()
	{
		// Registers for UI events 1029 and 1028, but handleUIEvent acts only on 1029.
		AstApp.getInstance().getConfig().addUIEventListener(1029, this);
		AstApp.getInstance().getConfig().addUIEventListener(1028, this);
		NetworkStateManager.getInstance().addNetworkListener(this);
		// One HomePageCacheState lasts for the engine's lifetime; save resets it for each new
		// prefetch.
		cacheState = new HomePageCacheState(this);
	}
	
	/**
	 * Refreshes the shared page model with the current items and version, returning the same
	 * CardGroupData instance each time.
	 */
	public CardGroupData notifyUpdate()
	{
		pageModel.setItems(getItems());
		pageModel.setVersion(contextId);
		return pageModel;
	}
	
	public ArrayList getItems()
	{
		return items;
	}
	
	public boolean hasItems()
	{
		return (items != null && items.size() > 0);
	}
	
	public int getLastErrorCode()
	{
		return lastErrorCode;
	}
	
	public boolean hasMore()
	{
		return hasMore;
	}
	
	public byte[] getContextBytes()
	{
		return contextBytes;
	}
	
	public ArrayList getExtraItems()
	{
		return extraItems;
	}
	
	public static synchronized HomePageEngine getInstance()
	{
		if (instance == null)
		{
			instance = new HomePageEngine();
		}
		
		return instance;
	}
	
	/**
	 * An empty context marks a first-page request; the success and failure handlers test
	 * contextData.length == 0 to tell it apart from next pages.
	 */
	public int requestFirstPage()
	{
		// While a first page is in flight, its seq is returned again instead of sending a
		// duplicate; a seq of 0 or less counts as not pending.
		if (pendingSeq > 0)
		{
			return pendingSeq;
		}
		
		lastErrorCode = 0;
		pendingSeq = sendRequest(new byte[0]);
		return pendingSeq;
	}
	
	/**
	 * Returns the seq to match in listener callbacks, or -1 for a null or empty context.
	 */
	public int requestPage(byte[] pageContext)
	{
		if (pageContext == null || pageContext.length == 0)
		{
			return -1;
		}
		
		// Read before any reset. A running prefetch may still be parsing its cache on a worker,
		// which would answer no seq, so it is cancelled and the page is asked for again.
		int result = cacheState.getSeq();
		if (cacheState.isLoading()) // prefetch still running: drop it
		{
			cancelRequest(result);
			cacheState.reset();
			result = sendRequest(pageContext);
		}
		else if (pageContext != cacheState.getCacheBytes() || (cacheState.getItems() == null || cacheState.getItems().size() == 0)) // no usable prefetch for this context
		{
			result = sendRequest(pageContext);
		}
		else if (this.contextId != cacheState.getTimestamp()) // prefetch belongs to another first page
		{
			// The prefetch is stale, so the first page is reloaded and the caller gets that
			// request's seq.
			result = requestFirstPage();
		}
		else // serve the prefetched page
		{
			// save below resets the cache state, so the list and the next context are taken into
			// locals first.
			ArrayList list = cacheState.getItems();
			boolean more = cacheState.hasMoreCache();
			byte[] newContext = cacheState.getCacheExtra();
			
			this.hasMore = more;
			this.contextBytes = newContext;
			// Appended, not replaced, because this is a next page.
			this.items.addAll(list);
			contextId = cacheState.getTimestamp();
			this.pageModel.setVersion(this.contextId);
			
			// result is still the seq taken in save, so listeners match this callback with the seq
			// returned to them.
			ListenerAction action = new HomePageCacheCallback(this, result, list);
			postCallback(action);
			if (this.hasMore)
			{
				// Chains the next prefetch from the context of the page just served.
				cacheState.save(newContext);
			}
		}
				
		return result;
	}
	
	private int sendRequest(byte[] pageContext)
	{
		GetHomepageRequest request = new GetHomepageRequest();
		// Each request asks for 18 cards.
		request.pageSize = 18;
		request.contextData = pageContext;
		if (ChannelSettings.isWriteLogToLocal())
		{
			XLog.writeHomePageLog("HomePageEngine", "getHomePage, context:" + pageContext);
		}
		// Returns the seq from the base sendRequest.
		return sendRequest(request);
	}
	
	/**
	 * Fallback for a failed first page, run on a worker by HomePageRetryTask. If the locally
	 * stored response has both cards and extra cards, it replaces the items and extra items, sets
	 * the version and posts HomePageRefreshCallback. It returns false when nothing usable is
	 * stored, so the caller reports the failure instead.
	 */
	private boolean handleResponse(int errorCode)
	{
		GetHomepageResponse response = JceCacheManager.getInstance().getHomepageResponse(null);
		if (response == null)
		{
			return false;
		}
		
		ArrayList cards = response.getExtraList();
		ArrayList list = AppDataProcessor.fromCardsWithUpdates(response.cardList);
		// Both lists must be non-empty; a stored page without extra cards is not used.
		if (list == null || list.size() == 0 || cards == null || cards.size() == 0)
		{
			return false;
		}
		
		this.hasMore = (1 == response.hasNext);
		this.contextBytes = response.contextData;
		
		if (this.extraItems == null)
		{
			this.extraItems = new ArrayList();
		}
		this.extraItems.clear();
		this.extraItems.addAll(cards);
		
		if (this.items == null)
		{
			this.items = new ArrayList();
		}
		this.items.clear();
		this.items.addAll(list);
		
		contextId = response.getTimestamp();
		this.pageModel.setVersion(this.contextId);
		
        // The error code travels in the callback's seq field and is delivered in the error
        // position with seq -1.
        ListenerAction action = new HomePageRefreshCallback(this, errorCode, list);
        postCallback(action);
		
		// Starts prefetching the next page from the stored context.
		if (this.hasMore)
		{
			cacheState.save(this.contextBytes);
		}
		
		return true;
	}

	@Override
	public void onNetworkConnected(APN apn)
	{
		// A reconnect reloads only when nothing has been loaded yet.
		if (this.items == null || this.items.size() == 0)
		{
			requestFirstPage();
		}
	}

	@Override
	public void onNetworkDisconnected(APN apn)
	{
	}

	@Override
	public void onNetworkSwitched(APN from, APN to)
	{
	}

	@Override
	protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
	{
		XLog.i("HomePageEngine", "onRequestSuccessed");
		if (ChannelSettings.isWriteLogToLocal())
		{
			XLog.writeHomePageLog("HomePageEngine", "onRequestSuccessed, seq:" + seq);
		}
		
		// Cleared only by the response to the pending first-page request.
		if (seq == pendingSeq)
		{
			pendingSeq = -1;
		}
		
		GetHomepageRequest realRequest = (GetHomepageRequest)request;
		GetHomepageResponse realResponse = (GetHomepageResponse)response;
		
		ArrayList list = AppDataProcessor.fromCardsWithUpdates(realResponse.getCardList());
		byte[] ctx = realResponse.contextData;
		boolean more = (1 == realResponse.hasNext);
		
		// response to the prefetch request: keep it in the cache state
		if (seq == cacheState.getSeq())
		{
			cacheState.setLoaded(realResponse.timestamp, list, more, ctx);
			// Stored under its request context, which is the key HomePageCacheParseTask looks up
			// with cacheBytes.
			JceCacheManager.getInstance().saveHomepageResponse(realRequest.contextData, realResponse);
		}
		else
		{
			// An empty context marks a first-page response, which clears items and extra items and
			// records the refresh time.
			boolean newData = (realRequest.contextData.length == 0);
			this.hasMore = more;
			
			this.contextId = realResponse.timestamp;
			this.pageModel.setVersion(this.contextId);
			
			if (this.items == null)
			{
				this.items = new ArrayList();
			}
			if (newData)
			{
			    if ( this.extraItems == null ) {
			        this.extraItems = new ArrayList();
			    }
			    this.extraItems.clear();
			    this.extraItems.addAll(realResponse.getExtraList());
				this.items.clear();
				lastUpdateTime = System.currentTimeMillis();
				AppConfig.getInstance().setLastRefreshTime(lastUpdateTime);
			}
			
			// An empty or null page still posts the load callback, so listeners learn the new
			// hasMore and contextBytes.
			if (list != null && list.size() != 0)
			{
				this.items.addAll(list);
			}
			
			this.contextBytes = ctx;
			
			// reset is true only for a first page, whose items the engine cleared before adding
			// these.
			ListenerAction action = new HomePageLoadCallback(this, seq, newData, list);
			postCallback(action);
			
			JceCacheManager.getInstance().saveHomepageResponse(realRequest.contextData, realResponse);
			
			// Starts the next prefetch so a following requestPage can be served from memory.
			if (this.hasMore)
			{
				cacheState.save(ctx);
			}
		}
	}
	
	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
	{
		XLog.i("HomePageEngine", "onRequestFailed");
		if (ChannelSettings.isWriteLogToLocal())
		{
			XLog.writeHomePageLog("HomePageEngine", "onRequestFailed, seq:" + seq + ", errorCode:" + errorCode);
		}
		if (seq == pendingSeq)
		{
			pendingSeq = -1;
		}
		// A failed prefetch only ends its loading state; items stay null, so requestPage falls
		// back to a network request.
		if (seq == cacheState.getSeq())
		{
			cacheState.markLoaded();
		}
		else
		{
			GetHomepageRequest realRequest = (GetHomepageRequest)request;
			boolean freshStart = (realRequest.contextData.length == 0); 
			
			// A failed first page records the error and tries the stored response on a worker;
			// next-page failures go straight to listeners.
			if (freshStart)
			{
				lastErrorCode = errorCode;
				TemporaryThreadManager.get().start(new HomePageRetryTask(this, errorCode, seq));
			}
			else
			{
				ListenerAction failAction = new HomePageFailCallback(this, seq, errorCode);
				postCallback(failAction);
			}
		}
	}
	
	private long getRefreshInterval()
	{
		// home_page_interval is read in seconds, default 3600, and scaled to 3,600,000 ms; the
		// 1000L keeps the product in long arithmetic.
		long interval = AppConfig.getInstance().getInt("home_page_interval", 3600) * 1000L;
		return interval;
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		switch (msg.what)
		{
		case 1029:
			// Example: with the default interval, a last refresh 4,000,000 ms ago exceeds
			// 3,600,000 ms and reloads the first page.
			if (lastUpdateTime > 0 && (System.currentTimeMillis() - lastUpdateTime > getRefreshInterval()))
			{
				requestFirstPage();
			}
			break;
		}
	}
}
