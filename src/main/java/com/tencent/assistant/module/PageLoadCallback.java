/*
 * Delivers a page loaded from the network by RecommendTabManager.onRequestSuccess to a
 * DetailedBytesListener.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DetailedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class PageLoadCallback
  implements ListenerAction
{
  final RecommendTabManager owner;
  /**
   * Receives the reply's request id.
   */
  final int pageIndex;
  final boolean hasNext;
  final byte[] cookie;
  /**
   * Set from isClear in onRequestSuccess: true when the page replaced the list rather than being
   * appended to it.
   */
  final boolean fromCache;
  final ArrayList tabs;

  PageLoadCallback(RecommendTabManager manager, int pageIndex, boolean hasNext, byte[] cookie, boolean fromCache, ArrayList tabs)
  {
    this.owner = manager;
    this.pageIndex = pageIndex;
    this.hasNext = hasNext;
    this.cookie = cookie;
    this.fromCache = fromCache;
    this.tabs = tabs;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((DetailedBytesListener)listener);
  }

  public void dispatchResult(DetailedBytesListener listener)
  {
    // pages is read from the owner when dispatched; the other values were fixed when the reply was
    // handled.
    listener.onDetailedBytes(this.pageIndex, 0, this.hasNext, this.cookie, this.fromCache, this.owner.pages, this.tabs);
  }
}
