/*
 * Runs on a worker to check whether the stored home page response for the cached context can serve
 * as the prefetched next page. The stored response must exist, hold cards and carry the same
 * timestamp the cache state currently holds; then its cards are converted and stored with
 * setLoaded. Otherwise the page is requested from the network, and the cache state's seq becomes
 * that request's seq, so its response is recognised as a prefetch.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;
import java.util.List;

class HomePageCacheParseTask implements Runnable
{
    final HomePageCacheState state;
    
    HomePageCacheParseTask(HomePageCacheState state)
    {
        this.state = state;
    }
    
    @Override
    public void run()
    {
        boolean valid = false;
        GetHomepageResponse response = JceCacheManager.getInstance().getHomepageResponse(state.cacheBytes);
        
        do
        {
            if (response == null)
            {
                break;
            }
            List savedItems = response.getCardList();
            if (savedItems == null || savedItems.size() == 0)
            {
                break;
            }
            if (response.getTimestamp() != state.timestamp)
            {
                break;
            }
            
            boolean hasMore = (1 == response.hasNext);
            ArrayList list = AppDataProcessor.fromCardsWithUpdates(response.cardList);
            state.setLoaded(response.timestamp, list, hasMore, response.contextData);
            valid = true;
        } while (false);
        
        if (!valid)
        {
            state.seq = HomePageEngine.sendRequestOf(state.owner, state.cacheBytes);
        }
    }
}
