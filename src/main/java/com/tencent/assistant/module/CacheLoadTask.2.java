package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

/**
 * Runs off the main thread and writes requestId and other state of the shared cache object.
 */
class CacheLoadTask implements Runnable {
    final AppListCache cache;

    CacheLoadTask(AppListCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        GetAppListResponse response = JceCacheManager.getInstance().getAppList(
                cache.loader.categoryId, cache.loader.sortId, cache.payload);
        // Cached data counts only if it matches the loader's current timestamp and has at least
        // one item.
        if (response == null
                || response.timestamp != cache.loader.lastTimestamp
                || response.appList == null
                || response.appList.size() <= 0) {
            // Reuse the reserved seq so the network response still matches cacheState's request
            // id.
            cache.requestId = cache.loader.requestPage(cache.requestId,
                    cache.payload);
        } else {
            cache.update(response.timestamp,
                    AppDataProcessor.toAppModels(response.appList),
                    response.hasNext == 1 ? true : false, response.contextData);
        }
    }
}
