/*
 * Delivers a first page that loadCachedTabs applied from the disk cache. The page groups are fixed
 * when the callback is created, while hasNextCache, cookie and tabs are read from the manager at
 * dispatch. The request id is -1 and the cache flag is true.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DetailedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class TabsCallback
  implements ListenerAction
{
  final RecommendTabManager owner;
  final ArrayList tabs;

  TabsCallback(RecommendTabManager manager, ArrayList tabs)
  {
    this.owner = manager;
    this.tabs = tabs;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((DetailedBytesListener)listener);
  }

  public void dispatchResult(DetailedBytesListener listener)
  {
    listener.onDetailedBytes(-1, 0, this.owner.hasNextCache, this.owner.cookie, true, this.tabs, this.owner.tabs);
  }
}
