/*
 * Holds one prefetched next page for RecommendTabManager, so a later refreshFromCache can answer
 * without waiting. loadCookie clears it and starts CacheLoadTask, which fills it through update,
 * either from disk or from the network reply. markLoaded ends a failed prefetch with no tabs.
 * state is 0 when idle, 1 while a prefetch is in flight, and 2 once it has ended.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class RecommendTabCache
  implements Cloneable
{
  private int state;
  /**
   * Id the prefetch request is sent under; onRequestSuccess compares it with each reply to keep
   * prefetch replies out of the visible list.
   */
  int requestId;

  byte[] cookie;
  private long version;
  private ArrayList tabs;
  private byte[] nextCookie;
  boolean hasNext;
  final RecommendTabManager owner;

  @Override
  public Object clone()
  {
    return copy();
  }

  public RecommendTabCache(RecommendTabManager manager)
  {
    this.owner = manager;
    this.state = 0;
    this.hasNext = true;
    this.requestId = -1;
  }

  // Prefetches the page for the given cookie in the background
  public void loadCookie(byte[] cookie)
  {
    // A null or empty cookie is ignored and leaves the current contents unchanged.
    if ((cookie == null) || (cookie.length == 0));
    else
    {
      reset();
      this.state = 1;
      this.cookie = cookie;
      // A fresh positive id is fixed before the task runs, so it is known while the request is
      // pending.
      this.requestId = this.owner.newRequestId();
      TemporaryThreadManager.get().start(new CacheLoadTask(this));
    }
  }

  public int getRequestId()
  {
    return this.requestId;
  }

  public void reset() {
    this.requestId = -1;
    this.cookie = null;
    this.hasNext = true;
    this.nextCookie = null;
    this.tabs = null;
    this.state = 0;
  }

  /**
   * True only in state 1, that is, while a prefetch has started and not yet ended.
   */
  public boolean isLoaded()
  {
    return this.state == 1;
  }

  public byte[] getCookie()
  {
    return this.cookie;
  }

  public ArrayList getTabs()
  {
    return this.tabs;
  }

  public boolean getHasNext()
  {
    return this.hasNext;
  }

  public byte[] getNextCookie()
  {
    return this.nextCookie;
  }

  public long getVersion()
  {
    return this.version;
  }

  public void update(long version, ArrayList tabs, boolean hasNext, byte[] nextCookie)
  {
    this.version = version;
    this.tabs = tabs;
    this.hasNext = hasNext;
    this.nextCookie = nextCookie;
    this.state = 2;
  }

  public void markLoaded()
  {
    this.state = 2;
  }

  /**
   * Shallow copy with its own tabs list; the cookie arrays and the tab items are shared.
   */
  public RecommendTabCache copy()
  {
    RecommendTabCache result;
    try
    {
      result = (RecommendTabCache)super.clone();
      if (this.tabs != null)
        result.tabs = ((ArrayList)this.tabs.clone());
    } catch (CloneNotSupportedException e)
    {
      // super.clone does not throw here because the class implements Cloneable; the fallback
      // returns this object itself.
      result = this;
    }
    return result;
  }
}
