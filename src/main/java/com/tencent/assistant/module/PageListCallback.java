/*
 * Delivers a next page that refreshFromCache served from RecommendTabCache.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DetailedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class PageListCallback
  implements ListenerAction
{
  /**
   * Receives the cache's request id, which goes to the listener in the slot that other callbacks
   * use for request ids.
   */
  final int pageIndex;
  final RecommendTabManager owner;
  final List tabs;

  PageListCallback(RecommendTabManager manager, int pageIndex, List tabs)
  {
    this.owner = manager;
    this.pageIndex = pageIndex;
    this.tabs = tabs;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((DetailedBytesListener)listener);
  }

  public void dispatchResult(DetailedBytesListener listener)
  {
    // Only this page's own tabs are passed; the owner's hasNext and lastCookie are read when
    // dispatched, after refreshFromCache has advanced them.
    listener.onDetailedBytes(this.pageIndex, 0, this.owner.hasNext, this.owner.lastCookie, false, null, this.tabs);
  }
}
