/*
 * Loads the recommend tab feed page by page as a lazily created singleton and keeps the
 * accumulated result. The first page comes from the disk cache through loadCachedTabs, or from a
 * request with an empty page context. Each later page is requested with lastCookie, and after each
 * page RecommendTabCache prefetches the next one, so refreshFromCache can often answer from
 * memory. Replies are told apart by request id: the prefetch's id only fills the cache, while any
 * other reply updates pages, cachedTabs and version and notifies listeners on the main thread.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendTabManager extends BaseDataModule
  implements UnionUpdateListener
{
  private static RecommendTabManager instance = null;
  /**
   * Page groups from the latest page that replaced the list; sent with cache callbacks and in
   * getTabModel.
   */
  ArrayList pages;
  /**
   * Tabs of every page shown so far, in load order; cleared when a first page or a new version
   * replaces the list.
   */
  private List cachedTabs;

  private CardGroupData tabModel;
  /**
   * Whether the last applied page said that more pages follow; it gates prefetching.
   */
  boolean hasNext;
  /**
   * Tabs of the latest page that replaced the list.
   */
  List tabs;

  /**
   * Page context returned with the page that last replaced the list; it is also the key for the
   * cache-expiry check.
   */
  byte[] cookie;

  /**
   * Page context to send for the next page; null or empty means there is none.
   */
  byte[] lastCookie;
  private RecommendTabCache cache;
  /**
   * hasNext of the page that last replaced the list.
   */
  boolean hasNextCache;
  /**
   * Version of the applied feed; -1 until a page is applied.
   */
  long version = -1L;

  /**
   * Fills and returns the same tabModel instance every time, so earlier callers see it change.
   */
  public CardGroupData getTabModel()
  {
    CardGroupData model = this.tabModel;
    model.setVersion(this.version);
    model.setItems(getCachedTabs());
    model.setGroupList(this.pages);
    return model;
  }

  public static synchronized RecommendTabManager getInstance() {
      if (instance == null)
      {
          instance = new RecommendTabManager();
      }
      return instance;
  }

  private RecommendTabManager()
  {
    this.cachedTabs = new ArrayList();
    this.pages = new ArrayList();
    this.hasNext = true;
    this.requestId = -1;
    this.hasNextCache = true;
    this.cacheRequestId = -1;
    this.tabModel = new CardGroupData();
    UnionUpdateEngine.getInstance().addListener(this);
    this.cache = new RecommendTabCache(this);
  }

  public GetRecommendTabPageResponse getCachedResponse()
  {
      JceCacheManager cacheManager = JceCacheManager.getInstance();
      // A null cookie selects the first-page entry.
      return cacheManager.getRecommendTabCache(null);
  }

  public void refreshAsync()
  {
      TemporaryThreadManager.get().start(new RecommendRefreshTask(this));
  }

  final boolean loadCachedTabs()
  {
    boolean loaded = false;
    GetRecommendTabPageResponse response = null;
    if (!JceCacheManager.getInstance().isCacheExpired(-1L, 1, this.cookie)) {
        response = getCachedResponse();
    }
    if (response != null)
    {
      long unionVersion = AppConfig.getInstance().getUnionData((byte)5);
      // Together the two clauses reduce to forceRefresh, or a response version equal to union data
      // slot 5.
      if ((this.forceRefresh || response.version == unionVersion) && (this.forceRefresh || unionVersion == -1L || response.version == unionVersion))
      {
        ArrayList responsePages = response.getPages();
        this.tabs = AppDataProcessor.fromCardsWithUpdates(response.cards);
        // Both tabs and page groups must be non-empty for the cache to count; otherwise false
        // sends the caller to the network.
        if ((this.tabs != null) && (this.tabs.size() != 0) && (responsePages != null) && (responsePages.size() != 0))
        {
          this.hasNextCache = (response.hasNext == 1);
          this.cookie = response.pageContext;
          // The next page continues from the cached page's context.
          this.lastCookie = this.cookie;
          if (this.pages == null) {
              this.pages = new ArrayList();
          }
          this.pages.clear();
          this.pages.addAll(responsePages);
          if (this.cachedTabs == null) {
              this.cachedTabs = new ArrayList();
          }
          this.cachedTabs.clear();
          this.cachedTabs.addAll(this.tabs);
          this.version = response.getVersion();
          this.tabModel.setVersion(this.version);
          postCallback(new TabsCallback(this, responsePages));
          // hasNext is the flag from the last applied page and starts as true, so a first cache
          // load prefetches the next page.
          if (this.hasNext)
          {
              this.cache.loadCookie(this.lastCookie);
          }
          loaded = true;
        }
      }
    }
    return loaded;
  }

  @Override
  public void onUpdate() {
      long unionVersion = AppConfig.getInstance().getUnionData((byte)5);
      // Only a change in union data slot 5 triggers a fresh first page.
      if (this.version == unionVersion) {
          return;
      }
      requestPage();
  }

  private int requestId = -1;
  public int requestPage()
  {
    // A pending first-page request is cancelled, so only the newest one reports.
    if (this.requestId > 0) {
        cancelRequest(this.requestId);
    }
    // An empty context asks for the first page.
    this.requestId = sendRequest(new byte[0]);
    return this.requestId;
  }

  private int cacheRequestId = -1;
  /**
   * Next-page requests keep an id separate from requestPage's, so the two kinds never cancel each
   * other.
   */
  private int requestWithCookie(byte[] cookie)
  {
      if (this.cacheRequestId > 0)
      {
          cancelRequest(this.cacheRequestId);
      }
      this.cacheRequestId = sendRequest(cookie);
      return this.cacheRequestId;
  }

  public int refreshFromCache()
  {
    int result;
    // With no next-page context, -1 tells the caller there is nothing more to load.
    if ((this.lastCookie == null) || (this.lastCookie.length == 0))
    {
      result = -1;
    }else if (this.cache.isLoaded())
      {
        // A prefetch is still in flight: its id is returned and the cache reset to -1, so a reply
        // under that id no longer matches getRequestId and onRequestSuccess handles it as the next
        // page.
        result = this.cache.getRequestId();
        this.cache.reset();
      }else if ((this.lastCookie != this.cache.getCookie()) || (this.cache.getTabs() == null))
      {
        // The cache holds a different cookie array (compared by reference) or has no tabs, as
        // after a failed prefetch, so the page is fetched directly.
        result = requestWithCookie(this.lastCookie);
      } else {
            RecommendTabCache cacheCopy = this.cache.copy();
            // Without forceRefresh, a prefetched page whose version no longer equals union data
            // slot 5 is discarded and fetched again.
            if (!(this.forceRefresh) && (cacheCopy.getVersion() != AppConfig.getInstance().getUnionData((byte)5)))
            {
                result = requestWithCookie(this.lastCookie);
            } else {
                int versionChanged;
                // A prefetched page of another version starts a new list: base tabs, cookie and
                // hasNextCache are taken from it, and the accumulated tabs are cleared before the
                // append.
                if (this.version != cacheCopy.getVersion()) {
                    versionChanged = 1;
                } else {
                    versionChanged = 0;
                }
                int pageRequestId = cacheCopy.getRequestId();
                this.version = cacheCopy.getVersion();
                this.tabModel.setVersion(this.version);
                if (versionChanged != 0)
                {
                    this.tabs = cacheCopy.getTabs();
                    this.cookie = cacheCopy.getNextCookie();
                    this.hasNextCache = cacheCopy.getHasNext();
                    this.cachedTabs.clear();
                }

                // The page's tabs are appended and lastCookie advances to the cached page's next
                // context, so the next call continues after it.
                ArrayList pageTabs = new ArrayList(cacheCopy.getTabs());
                this.cachedTabs.addAll(pageTabs);
                this.hasNext = cacheCopy.getHasNext();
                this.lastCookie = cacheCopy.getNextCookie();
                postCallback(new PageListCallback(this, pageRequestId, pageTabs));
                // Chains the next prefetch from the cached page's own next context.
                if (this.cache.hasNext) {
                    this.cache.loadCookie(this.cache.getNextCookie());
                }
                result = pageRequestId;
            }
      }
  return  result;
  }

  private int sendRequest(byte[] cookie)
  {
    return sendRequestWithId(-1, cookie);
  }

  private int pageIndex = 0;
  int sendRequestWithId(int id, byte[] cookie)
  {
     // pageIndex is reset on every send and overwritten with the error code when a first page
     // fails.
     this.pageIndex = 0;
     GetRecommendTabPageRequest req = new GetRecommendTabPageRequest();
     // Each page asks for 30 entries; a null cookie is sent as an empty context, which is a
     // first-page request.
     req.pageSize = 30;
     req.pageContext = cookie == null ? new byte[0] : cookie;

     return sendRequest(id, req);
  }

  @Override
  protected void onRequestSuccess(int reqId, JceStruct req, JceStruct rsp)
  {
    if (rsp != null)
    {
        GetRecommendTabPageResponse response = (GetRecommendTabPageResponse)rsp;
        GetRecommendTabPageRequest request = (GetRecommendTabPageRequest)req;
        ArrayList responseTabs = AppDataProcessor.fromCardsWithUpdates(response.getCards());
        // The prefetch's reply only fills the cache; listeners hear of it when refreshFromCache
        // consumes it.
        if (reqId == this.cache.getRequestId())
        {
            boolean hasNext = false;
            if(response.hasNext == 1) hasNext = true;
            this.cache.update(response.version, responseTabs, hasNext, response.getPageContext());
        } else if(this.lastCookie != response.getPageContext())
        {
            // This branch is skipped only when lastCookie is the very same array object as the
            // reply's page context, because the comparison is by reference.
            boolean isClear = false;
            // isClear is true for a new version or a first-page request; for example, the same
            // version with a non-empty request context appends the page instead.
            if(response.version == this.version )
            {
                if(request.pageContext != null && request.pageContext.length != 0) isClear = false; else  isClear = true;
            } else{
                isClear = true;
            }
            boolean hasNext = false;
            if(response.hasNext == 1)  hasNext = true;
            byte[] nextCookie = response.getPageContext();

            this.version = response.version;
            this.tabModel.setVersion(this.version);

            // A replacing page resets the groups, base tabs, cookie and hasNextCache, and empties
            // the accumulated list before its tabs are added.
            if (isClear)
            {
                if (this.pages == null) {
                    this.pages = new ArrayList();
                }
                this.pages.clear();
                this.pages.addAll(response.getPages());
                this.tabs = responseTabs;
                this.cookie = nextCookie;
                this.hasNextCache = hasNext;
                this.cachedTabs.clear();
            }
            if ((responseTabs != null) && (responseTabs.size() != 0))
            this.cachedTabs.addAll(responseTabs);
            this.hasNext = hasNext;
            this.lastCookie = nextCookie;
            // isClear fills the listener's fromCache slot.
            postCallback(new PageLoadCallback(this, reqId, hasNext, nextCookie, isClear, responseTabs));
            // Each applied page with more to come starts the next prefetch.
            if (this.hasNext) {
                this.cache.loadCookie(this.lastCookie);
            }
        }
        // Every reply, prefetch or not, is cached under its request's page context with a fresh
        // cache time.
        JceCacheManager.getInstance().saveRecommendTabCache(request.pageContext, response);
        JceCacheManager.getInstance().updateCacheTime(-1L, 1, request.pageContext);
    }
  }

  @Override
  protected void onRequestFailed(int reqId, int code, JceStruct req, JceStruct rsp)
  {
      // A failed prefetch just ends in state 2 with no tabs, so refreshFromCache will then request
      // that page itself.
      if(reqId != this.cache.getRequestId())
      {
          GetRecommendTabPageRequest request = (GetRecommendTabPageRequest)req;
          boolean isFirstPage = false;
          // A missing or empty context marks the first page.
          if (request.pageContext == null || request.pageContext.length == 0) isFirstPage = true;
          if (isFirstPage) {
              this.pageIndex = code;
              // The first page failed: fall back to the local cache before reporting
              TemporaryThreadManager.get().start(new RetryTask(this, reqId, code));
          } else {
              // Later pages report the failure directly and leave the loaded list as it is.
              postCallback(new FailureCallback(this, reqId, code));
          }
      }else{
          this.cache.markLoaded();
      }
  }

  public List getCachedTabs()
  {
    // Live list, changed in place by later loads.
    return this.cachedTabs;
  }

  public boolean getHasNext()
  {
    return this.hasNext;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName().toString();
  }
}
