/*
 * Runs on the UI thread after the local APK list loads and filters the competitive list against
 * the installed-app status map.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.AppDataProcessor;

import java.util.List;

class CompetitiveListRefreshTask
  implements Runnable
{
  final CompetitiveListListener listener;

  CompetitiveListRefreshTask(CompetitiveListListener paramCompetitiveListListener)
  {
    listener = paramCompetitiveListListener;
  }

  @Override
  public void run()
  {
    // Runs only when an adapter exists, the homepage has loaded and the status map is not loaded
    // yet, so it filters at most once per successful load.
    if ((listener.activity.adapter != null) && (listener.activity.homepageLoaded) && (!listener.activity.statusLoaded))
    {
      List localList = listener.activity.adapter.getItems();
      listener.activity.statusMap = AppDataProcessor.loadLocalAppMap();
      // A null map leaves statusLoaded false, so a later list load tries again.
      listener.activity.statusLoaded = listener.activity.statusMap != null;
      // The list read above is replaced here by the result of removeNotNewer on the adapter's
      // current items and the status map.
      localList = AppDataProcessor.removeNotNewer(listener.activity.adapter.getItems(), listener.activity.statusMap);
      listener.activity.adapter.setItems(localList);
      listener.activity.adapter.notifyDataSetChanged();
    }
  }
}
