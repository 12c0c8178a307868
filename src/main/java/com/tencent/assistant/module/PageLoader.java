/*
 * Prefetch slot for CollectionEngine. It holds one page request under its own id, with state 0
 * after reset, 1 while loading and 2 once done, plus the reply's items, next context and next-page
 * flag once setCache stores them. startLoad resets the slot, takes a new id from the engine and
 * starts a PreloadTask. The engine matches replies against getPageId and either fills the cache or
 * calls markLoaded on failure.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

class PageLoader
{
  final CollectionEngine engine;
  /**
   * Request id of the current prefetch, or -1 when none is pending.
   */
  int pageId;
  private byte[] nextContext;
  private boolean hasNextPage;
  private ArrayList cachedItems;
  private int state;
  /**
   * Context this prefetch was requested for. CollectionEngine compares it by reference to decide
   * whether the cached page answers a loadPage call.
   */
  byte[] pageContext;

  PageLoader(CollectionEngine engine)
  {
    this.engine = engine;
    this.state = 0;
    this.pageId = -1;
    this.pageContext = null;
    this.nextContext = null;
    this.hasNextPage = false;
    this.cachedItems = null;
  }

  public void startLoad(byte[] pageContext) {
    // A null or empty context is ignored and leaves the current slot untouched, so the last page
    // never starts a prefetch.
    if ((pageContext == null) || (pageContext.length == 0)) {
      return;
    }
    reset();
    this.state = 1;
    this.pageContext = pageContext;
    // The id is taken before the task starts, so the engine can match the reply against getPageId.
    this.pageId = this.engine.newRequestId();
    TemporaryThreadManager.get().start(new PreloadTask(this));
  }

  public void reset() {
    this.pageId = -1;
    this.state = 0;
    this.pageContext = null;
    this.nextContext = null;
    this.hasNextPage = false;
    this.cachedItems = null;
  }

  public int getPageId() {
    return this.pageId;
  }

  public boolean isLoading() {
    return 1 == this.state;
  }

  public byte[] getPageContext() {
    return this.pageContext;
  }

  public byte[] getNextContext() {
    return this.nextContext;
  }

  public boolean isHasNextPage() {
    return this.hasNextPage;
  }

  public ArrayList getCachedItems() {
    return this.cachedItems;
  }

  public void setCache(ArrayList cachedItems, boolean hasNextPage, byte[] nextContext) {
    this.cachedItems = cachedItems;
    this.hasNextPage = hasNextPage;
    this.nextContext = nextContext;
    // Marks the slot done, so isLoading is false and loadPage may serve the cached page.
    this.state = 2;
  }

  public void markLoaded() {
    this.state = 2;
  }

  /**
   * Removes the first cached app with this appId; it does nothing when the cache is null or empty.
   */
  public void removeModel(long appId) {
    if ((this.cachedItems != null) && (!this.cachedItems.isEmpty())) {
      Iterator it = this.cachedItems.iterator();
      while (it.hasNext()) {
        SimpleAppModel model = (SimpleAppModel)it.next();
        if (model.appId == appId) {
          it.remove();
          break;
        }
      }
    }
  }
}
