/*
 * Keeps a paged collection list in memory and fetches it from the server ten items per request.
 * requestFirstPage sends an empty context, and loadPage sends a context returned by the server.
 * Each visible page updates items, hasMore and context, then passes the next context to
 * PageLoader, which prefetches the following page under its own request id so the next loadPage
 * can be answered from that cache. Results, failures and cache loads reach listeners as
 * ListenerAction objects through postCallback. UI event 1091 either refreshes the list or removes
 * one app from the visible or prefetched items.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.collection.CollectionListActivity;
import com.tencent.assistant.collection.CollectionRequest;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class CollectionEngine extends BaseDataModule implements UIEventListener
{
  /**
   * Created on first use by getInstance.
   */
  private static CollectionEngine instance;
  /**
   * Visible list of SimpleAppModel entries. It is null until the first visible reply or cache
   * load, and every change to it happens inside synchronized(lock). The callback classes read it
   * directly.
   */
  ArrayList items;
  private boolean hasMore = false;
  /**
   * Context for the page after the visible ones. It is null before any reply, and requestFirstPage
   * sets it back to null.
   */
  private byte[] context = null;
  /**
   * Prefetch slot for the page after the visible ones.
   */
  private PageLoader pageLoader = null;
  /**
   * Error of the last failed first-page request; requestFirstPage sets it back to 0.
   */
  private int errorCode = 0;
  /**
   * Id of the last visible-page request, or -1 before any has been sent.
   */
  private int requestId = -1;
  private Object lock = new Object();

  /**
   * Set when a refresh event arrives while the collection list screen is not in front;
   * requestFirstPage clears it.
   */
  private boolean needRefresh = false;

  /**
   * Registers for UI events 1091 and 1092, which handleUIEvent receives.
   */
  public CollectionEngine()
  {
    this.pageLoader = new PageLoader(this);
    AstApp.getInstance().getConfig().addUIEventListener(1091, this);
    AstApp.getInstance().getConfig().addUIEventListener(1092, this);
  }

  public ArrayList getItems() {
    // Returns the live list rather than a copy, so callers see later additions, clears and
    // removals.
    synchronized (this.lock) {
      return this.items;
    }
  }
  public boolean isHasMore() {
    return this.hasMore;
  }
  public byte[] getContext() {
    return this.context;
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized CollectionEngine getInstance() {
    if (instance == null)
      instance = new CollectionEngine();
    return instance;
  }

  /**
   * Starts the list over. It cancels the outstanding visible request and any prefetch in flight,
   * empties the prefetch slot and sends an empty context, which onRequestSuccess treats as a
   * refresh that clears items. It returns the new request id.
   */
  public int requestFirstPage()
  {
    this.needRefresh = false;
    this.errorCode = 0;
    // A positive-id test skips cancelling when requestId is still the initial -1.
    if (this.requestId > 0) {
      cancelRequest(this.requestId);
    }
    this.context = null;
    if (this.pageLoader.isLoading()) {
      cancelRequest(this.pageLoader.getPageId());
    }
    this.pageLoader.reset();
    // Sends an empty array rather than null, because onRequestSuccess and onRequestFailed read
    // req.contextData.length.
    this.requestId = requestPage(new byte[0]);
    return this.requestId;
  }

  private int requestPage(byte[] pageContext) {
    XLog.d("GetCollectionEngine", "getPageList", new Throwable("xxx"));
    GetCollectionRequest request = new GetCollectionRequest();
    request.pageSize = 10;
    request.contextData = pageContext;
    return sendRequest(request);
  }

  /**
   * Public next-page entry point; it reports refresh false.
   */
  public int loadPage(byte[] pageContext) {
    return loadPageInternal(pageContext, false);
  }

  /**
   * Answers a page request in one of three ways. A null or empty context returns -1 and sends
   * nothing. If the prefetch is still in flight, the loader is reset and the prefetch id is
   * returned. If the prefetch has finished for this exact context, the page is served from its
   * cache; otherwise a normal request is sent.
   */
  private int loadPageInternal(byte[] pageContext, boolean refresh)
  {
    XLog.d("GetCollectionEngine", "getNextPage -- context = " + Arrays.toString(pageContext));
    if ((pageContext == null) || (pageContext.length == 0)) {
      return -1;
    }
    int requestId = this.pageLoader.getPageId();
    // After reset the loader's id is -1, so the in-flight prefetch reply no longer matches it, and
    // onRequestSuccess handles that reply as a visible page appended to items.
    if (this.pageLoader.isLoading()) {
      XLog.d("GetCollectionEngine", "getNextPage -- nextPageLoader.isLoading() ");
      this.pageLoader.reset();
    } else {
      // The context must be the same array object, not just equal bytes. This holds when loadPage
      // is given the array stored in context, because onRequestSuccess hands that same array to
      // startLoad.
      if ((pageContext == this.pageLoader.getPageContext()) && (this.pageLoader.getCachedItems() != null) && (this.pageLoader.getCachedItems().size() != 0)) {
        XLog.d("GetCollectionEngine", "getNextPage -- getCache");
        ArrayList cachedItems = this.pageLoader.getCachedItems();
        boolean hasNextPage = this.pageLoader.isHasNextPage();
        byte[] nextContext = this.pageLoader.getNextContext();
        // Adopts the prefetched page as visible: next flag and context first, then the items under
        // the lock, then the listener callback carrying the prefetch id.
        this.hasMore = hasNextPage;
        this.context = nextContext;
        synchronized (this.lock) {
          this.items.addAll(cachedItems);
        }
        postCallback(new CollectionLoadCallback(this, requestId, refresh, cachedItems));
        // Chains the next prefetch so that each loadPage can again be answered from cache.
        if (this.hasMore) {
          this.pageLoader.startLoad(nextContext);
        }
        return requestId;
      }
      // The loader is idle or holds no usable page, so the page is fetched normally and becomes
      // the tracked visible request.
      this.requestId = requestPage(pageContext);
      requestId = this.requestId;
    }
    return requestId;
  }

  @Override
  protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
    XLog.d("GetCollectionEngine", "onRequestSuccessed---");
    GetCollectionRequest req = (GetCollectionRequest) request;
    GetCollectionResponse resp = (GetCollectionResponse) response;
    ArrayList items = AppDataProcessor.toSimpleAppModelList(resp.getAppList());
    byte[] context = resp.contextData;
    boolean hasMore = 1 == resp.hasNext;
    // A prefetch reply only fills the loader's cache and the disk cache; the visible items stay
    // unchanged until loadPage takes the page.
    if (requestId == this.pageLoader.getPageId()) {
      XLog.d("GetCollectionEngine", "onRequestSuccessed---nextPageLoader");
      this.pageLoader.setCache(items, hasMore, context);
      JceCacheManager.getInstance().saveCollectionResponse(req.contextData, resp);
    } else {
      // An empty request context marks the first page, so the visible list is cleared before the
      // new items are added.
      boolean refresh = req.contextData.length == 0;
      this.hasMore = hasMore;
      synchronized (this.lock) {
        if (this.items == null)
          this.items = new ArrayList();
        if (refresh)
          this.items.clear();
        // A null or empty page adds nothing, but the context update and the callback below still
        // happen.
        if ((items != null) && (items.size() != 0)) {
          this.items.addAll(items);
        }

      }

      this.context = context;
      // Records the time of the last visible update.
      AppConfig.getInstance().setLastCollectionTime(System.currentTimeMillis());
      postCallback(new CollectionRefreshCallback(this, requestId, refresh, items));
      // Starts prefetching the following page as soon as a visible page arrives.
      if (this.hasMore) {
        this.pageLoader.startLoad(context);
      }
      // Saves the reply keyed by the context it was requested with.
      JceCacheManager.getInstance().saveCollectionResponse(req.contextData, resp);
    }
  }

  @Override
  protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
    // A failed prefetch only marks the slot done. With no cached items, the next loadPage falls
    // through to a normal request.
    if (requestId == this.pageLoader.getPageId()) {
      this.pageLoader.markLoaded();
    } else {
      GetCollectionRequest req = (GetCollectionRequest) request;
      boolean refresh = req.contextData.length == 0;
      // A failed first page records the error and starts PageFailTask with the id and code. A
      // failed later page notifies listeners directly through CollectionFailCallback.
      if (refresh) {
        this.errorCode = errorCode;
        TemporaryThreadManager.get().start(new PageFailTask(this, requestId, errorCode));
      }
      else
        postCallback(new CollectionFailCallback(this, requestId, errorCode));
    }
    // Every failure, prefetch or visible, passes its error code to the ticket check.
    TicketStore.checkTicketValid(errorCode);
  }

  /**
   * Replaces items with the apps from the stored collection response. It returns false, leaving
   * state untouched, when nothing is stored or the stored list converts to null or empty. On
   * success it posts the cache callback and starts a prefetch when hasNext is 1.
   */
  boolean loadFromCache(long uin)
  {
    GetCollectionResponse resp = JceCacheManager.getInstance().getCollectionCache(null);
    ArrayList items = null;
    if (resp != null) {
      items = AppDataProcessor.toSimpleAppModelList(resp.getAppList());
      if ((items == null) || (items.size() == 0)) {
        return false;
      }
      this.hasMore = (1 == resp.hasNext);
      this.context = resp.contextData;
      synchronized (this.lock) {
        if (this.items == null) {
          this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);
      }

      postCallback(new CollectionCacheCallback(this));
      if (this.hasMore) {
        this.pageLoader.startLoad(this.context);
      }
      return true;
    }
    return false;
  }

  /**
   * Empties the visible list in place, keeping the same object, and clears the prefetch slot;
   * context and hasMore are left as they are.
   */
  public void clear()
  {
    synchronized (this.lock) {
      if (this.items != null) {
        this.items.clear();
      }
      if (this.pageLoader != null)
        this.pageLoader.reset();
    }
  }

  public boolean isNeedRefresh() {
    return this.needRefresh;
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    switch (msg.what) {
    case 1091:
      try
      {
        CollectionRequest data = (CollectionRequest)msg.obj;
        // A non-cancel event refreshes at once only when the app is in the foreground showing
        // CollectionListActivity; otherwise it only sets needRefresh.
        if (!data.cancel) {
          if ((AstApp.getInstance().isInForeground()) && ((AstApp.getCurrentActivity() instanceof CollectionListActivity)))
            requestFirstPage();
          else {
            this.needRefresh = true;
          }
          break;
        }
        long appId = data.appId;
        XLog.d("GetCollectionEngine", "11111111");
        boolean hasMoved = false;
        // Removes only the first visible item whose appId matches, then stops the scan.
        synchronized (this.lock) {
          if ((this.items != null) && (!this.items.isEmpty())) {
            for (Iterator it = this.items.iterator(); it.hasNext(); ) {
              SimpleAppModel model = (SimpleAppModel)it.next();
              if (model.appId == data.appId) {
                it.remove();
                hasMoved = true;
                break;
              }
            }
          }
        }
        // If the app was not among the visible items, the match is looked for in the prefetched
        // page instead.
        if ((!hasMoved) && (this.pageLoader != null)) {
          this.pageLoader.removeModel(data.appId);
        }
        XLog.d("GetCollectionEngine", "2222222222");
        TemporaryThreadManager.get().start(new CollectionClearTask(this));
        // For example, removing the last visible app while context still holds a next-page token
        // pulls that page in with refresh true. Removing one of three apps leaves two and just
        // notifies listeners through CollectionErrorCallback.
        if ((this.items != null) && (this.items.isEmpty()) && (this.context != null) && (this.context.length != 0)) {
          if (this.pageLoader != null)
            loadPageInternal(this.context, true);
        }
        else {
          postCallback(new CollectionErrorCallback(this));
        }
      }
      catch (Exception e)
      {
        // A failed cast of msg.obj or any other exception is only logged, so the event is dropped.
        XLog.d("GetCollectionEngine", e.getMessage());
      }
      break;
    case 1092:
      CollectionRequest requestInfo = (CollectionRequest)msg.obj;
      break;
    default:
      break;
    }
  }
}
