/*
 * Runs off the main thread after a first-page request fails. If loadCachedTabs applies the cached
 * page, its TabsCallback stands in for the error; otherwise RetryCallback reports the failure.
 */
package com.tencent.assistant.module;

class RetryTask
  implements Runnable
{
  final int requestId;
  final int pageIndex;
  final RecommendTabManager owner;

  RetryTask(RecommendTabManager manager, int requestId, int pageIndex)
  {
    this.owner = manager;
    this.requestId = requestId;
    this.pageIndex = pageIndex;
  }

  @Override
  public void run()
  {
    if (!this.owner.loadCachedTabs())
      this.owner.postCallback(new RetryCallback(this));
  }
}
