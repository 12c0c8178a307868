/*
 * Tracks per-request cache timestamps in AppConfig so that callers can tell whether a cached
 * response is still fresh. updateCacheTime stores the current time in seconds under a key built
 * from channel id, type and the inherited keyFromBytes of the request bytes. isCacheExpired reads
 * that time back and compares its age with the interval from ChannelInfoProxy.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.util.DeviceUtil;
import qd.tencent.market.manager.ChannelInfoProxy;

public class JceCacheManager extends ResponseCache {
    private static JceCacheManager instance = null;

    public static synchronized JceCacheManager getInstance() {
        if (instance == null) {
            instance = new JceCacheManager();
        }
        return instance;
    }

    private JceCacheManager() {
    }

    public boolean isCacheExpired(long channelId, int type, byte[] bytes) {
        long cacheTime = this.getLocalCacheTime(channelId, type, bytes);
        // A missing time (-1) counts as expired, and Math.abs makes a clock set backwards compare
        // by distance. For example, stored 1000, now 1500 and interval 3600 give an age of 500, so
        // the cache is not expired. An age equal to the interval counts as expired.
        if(-1 != cacheTime && Math.abs(DeviceUtil.currentTimeSeconds() - cacheTime) < ChannelInfoProxy.getInstance().getCacheExpireInterval()) {
            return false;
        }

        return true;
    }

    private long getLocalCacheTime(long channelId, int type, byte[] bytes) {
        String key = buildCacheKey(channelId, type, bytes);
        long time = AppConfig.getInstance().getLong(key, -1);
        XLog.i("JceCacheManager", "getLocalCacheTime " + key + " : " + time);
        return time;
    }

    public void updateCacheTime(long channelId, int type, byte[] bytes) {
        String key = buildCacheKey(channelId, type, bytes);
        long time = DeviceUtil.currentTimeSeconds();
        XLog.i("JceCacheManager", "updateLocalCacheTime " + key + " : " + time);
        AppConfig.getInstance().putValue(key, Long.valueOf(time));
    }

    /**
     * Produces keys like channel_cache_time_<channelId>_<type>_<bytesKey>, so each channel, type
     * and request body has its own timestamp.
     */
    private String buildCacheKey(long channelId, int type, byte[] bytes) {
        return "channel_cache_time_" + channelId + "_" + type + "_" + this.keyFromBytes(bytes);
    }
}
