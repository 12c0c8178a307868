/*
 * Delivers group-app data read from the local cache to a map-result listener, with -1 as request
 * id and error 0. The map pairs each group's info with its converted app list in reply order. The
 * list holds the reply's app-group items, and hasMore is the reply's next-page flag.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.MapResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class GroupAppsCacheCallback
  implements ListenerAction
{
  final GroupAppsEngine engine;
  final boolean firstPage;
  final LinkedHashMap map;
  final ArrayList list;
  final boolean hasMore;

  GroupAppsCacheCallback(GroupAppsEngine engine, boolean refresh, LinkedHashMap map, ArrayList list, boolean hasNext)
  {
    this.engine = engine;
    this.firstPage = refresh;
    this.map = map;
    this.list = list;
    this.hasMore = hasNext;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((MapResultListener)t);
  }

  public void notifyListener(MapResultListener listener) {
    listener.onMapResult(-1, 0, this.firstPage, this.map, this.list, this.hasMore);
  }
}
