package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;

class CacheLoadTask
  implements Runnable
{
  final RecommendTabCache cache;

  CacheLoadTask(RecommendTabCache cache)
  {
    this.cache = cache;
  }

  @Override
  public void run()
  {
    GetRecommendTabPageResponse response = JceCacheManager.getInstance().getRecommendTabCache(this.cache.cookie);
    // The disk copy is used only if it exists, has cards and matches the manager's current
    // version. Otherwise the page is requested under the cache's existing id, so the response is
    // recognised as the prefetch.
    if ((response == null) || (response.version != this.cache.owner.version) || (response.getCards() == null) || (response.getCards().size() <= 0))
    {
        this.cache.requestId = this.cache.owner.sendRequestWithId(this.cache.requestId, this.cache.cookie);
    } else {
        boolean hasNext = false;
        if(response.hasNext == 1) hasNext = true;
        this.cache.update(response.version, AppDataProcessor.fromCardsWithUpdates(response.getCards()), hasNext, response.getPageContext());
    }
  }
}
