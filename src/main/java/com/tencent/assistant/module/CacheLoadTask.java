/*
 * Decides on each run whether the disk cache can satisfy the load. A stored response is used only
 * if its version or timestamp matches the owner's current one and it holds at least one item.
 * Otherwise a network request is sent under the cache's existing request id, and that id is
 * written back.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;

/**
 * Loads a prefetched page from the disk cache, or requests it, for a RecommendTabCache or an
 * AppListCache; exactly one of the two is set. Runs off the main thread and writes requestId and
 * other state of the shared cache object.
 */
class CacheLoadTask
  implements Runnable
{
  final RecommendTabCache cache;
  final AppListCache listCache;

  CacheLoadTask(RecommendTabCache cache)
  {
    this.cache = cache;
    this.listCache = null;
  }

  CacheLoadTask(AppListCache cache)
  {
    this.cache = null;
    this.listCache = cache;
  }

  @Override
  public void run()
  {
    // A list cache takes its own path; the recommend-tab path runs only when listCache is null.
    if (this.listCache != null) {
      loadAppList();
      return;
    }
    GetRecommendTabPageResponse response = JceCacheManager.getInstance().getRecommendTabCache(this.cache.cookie);
    // Any of these sends a request: no cached response for this cookie, a version that differs
    // from the manager's, or no cards.
    if ((response == null) || (response.version != this.cache.owner.version) || (response.getCards() == null) || (response.getCards().size() <= 0))
    {
        // Reusing cache.requestId, which loadCookie set, lets onRequestSuccess recognise the reply
        // as the prefetch because it matches cache.getRequestId().
        this.cache.requestId = this.cache.owner.sendRequestWithId(this.cache.requestId, this.cache.cookie);
    } else {
        boolean hasNext = false;
        if(response.hasNext == 1) hasNext = true;
        // update moves the cache to state 2, so refreshFromCache can serve it.
        this.cache.update(response.version, AppDataProcessor.fromCardsWithUpdates(response.getCards()), hasNext, response.getPageContext());
    }
  }

  private void loadAppList() {
    AppListCache cache = this.listCache;
    GetAppListResponse response = JceCacheManager.getInstance().getAppList(
            cache.loader.categoryId, cache.loader.sortId, cache.payload);
    // The same rule applies, keyed by category, sort id and payload: a timestamp that differs from
    // the loader's last one, or no apps, forces a request.
    if (response == null
            || response.timestamp != cache.loader.lastTimestamp
            || response.appList == null
            || response.appList.size() <= 0) {
        // The returned id is stored so the cache tracks the request it now waits on.
        cache.requestId = cache.loader.requestPage(cache.requestId,
                cache.payload);
    } else {
        cache.update(response.timestamp,
                AppDataProcessor.toSimpleAppModelList(response.appList),
                response.hasNext == 1 ? true : false, response.contextData);
    }
  }
}
