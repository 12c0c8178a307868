package com.tencent.assistant.module;

/**
 * Background load of a list's first page: cache first, and a network request only if the cache
 * yields nothing.
 */
class LoadFromCacheTask
  implements Runnable
{
  final AppListLoader loader;

  LoadFromCacheTask(AppListLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public void run()
  {
    if (!this.loader.loadFromCache())
      this.loader.refresh();
  }
}
