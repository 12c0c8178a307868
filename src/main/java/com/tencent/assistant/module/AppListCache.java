/*
 * Holds one prefetched page of an AppListLoader list, together with the cookie that requested it.
 * state is 0 after reset, 1 once setPayload has started a load, and 2 once update has stored the
 * page or markLoaded has ended the load without items. requestId lets the loader recognise the
 * response meant for this holder.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

/**
 * 加载更多数据缓存：根据上一页返回的cookie预加载下一页，
 * 开启缓存时先从本地缓存读取，读不到再从网络请求。
 */
class AppListCache implements Cloneable {
    private int state;
    final AppListLoader loader;
    private ArrayList items;
    boolean hasMore;
    private byte[] cookie;
    private long timestamp;
    byte[] payload;
    int requestId;

    @Override
    public Object clone() {
        return copy();
    }

    public AppListCache(AppListLoader loader) {
        this.loader = loader;
        state = 0;
        requestId = -1;
        hasMore = true;
    }

    /**
     * A new payload first wipes the previous page, so only one prefetch is tracked at a time. With
     * caching on, the id comes from loader.newRequestId and CacheLoadTask loads the page on a
     * temporary thread. Otherwise the id is that of the network request.
     */
    public void setPayload(byte[] newPayload) {
        // 防止错误的状态流转
        if (newPayload == null || newPayload.length == 0) {
            return;
        }
        reset();
        state = 1;
        payload = newPayload;
        if (loader.cacheEnabled) {
            requestId = loader.newRequestId();
            Runnable cacheLoadTask = new CacheLoadTask(this);
            TemporaryThreadManager.get().start(cacheLoadTask);
        } else {
            requestId = loader.requestWithCookie(payload);
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public void reset() {
        payload = null;
        hasMore = true;
        cookie = null;
        items = null;
        state = 0;
        requestId = -1;
    }

    /**
     * True only while state is 1, that is, after setPayload and before update or markLoaded.
     */
    public boolean isLoaded() {
        return state == 1;
    }

    public byte[] getPayload() {
        return payload;
    }

    public ArrayList getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public byte[] getCookie() {
        return cookie;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void update(long timestamp, ArrayList items, boolean hasMore, byte[] cookie) {
        this.timestamp = timestamp;
        this.items = items;
        this.hasMore = hasMore;
        this.cookie = cookie;
        state = 2;
    }
    
    public void markLoaded() {
        state = 2;
    }

    /**
     * The items ArrayList is cloned so that the copy does not share the list object with this
     * holder, though the elements are still shared. Because the class implements Cloneable,
     * super.clone does not throw here.
     */
    public AppListCache copy() {
        AppListCache copy = this;
        try {
            copy = (AppListCache) super.clone();
            if (this.items != null) {
                copy.items = (ArrayList) this.items.clone();
            }
        } catch (CloneNotSupportedException e) {
        }
        return copy;
    }
}
