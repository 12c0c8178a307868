/*
 * Background step of refreshAsync: applies the cached first page if loadCachedTabs accepts it,
 * otherwise requests the first page from the network.
 */
package com.tencent.assistant.module;

class RecommendRefreshTask
  implements Runnable
{
  final RecommendTabManager owner;

  RecommendRefreshTask(RecommendTabManager manager)
  {
    this.owner = manager;
  }

  @Override
  public void run()
  {
    if (!this.owner.loadCachedTabs())
      this.owner.requestPage();
  }
}
