/*
 * Loads a paged app list for one categoryId and sortId and keeps every page received so far in
 * allItems. A first page comes from refresh or, when caching is enabled, from the disk cache in
 * loadFromCache. Whenever a page reports more data, its cookie goes to cacheState so that the next
 * page is fetched ahead of time. loadMore then either hands over that prefetched page or sends a
 * request with lastCookie. onRequestSuccess tells the two kinds of response apart by comparing seq
 * with the request id held in cacheState.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public class AppListLoader extends BaseDataModule implements
        UnionUpdateListener {

    int sortId;

    long categoryId;

    /**
     * Cookie of the latest first page; it changes only when a page counts as first, while
     * lastCookie follows every page.
     */
    private byte[] cookie;

    boolean cacheEnabled = false;

    private boolean hasMore = true;

    private int refreshRequestId = -1;

    private int loadMoreRequestId = -1;

    // 只供加载更多使用
    private AppListCache cacheState;

    private List items;

    // 用于存储所有返回的数据,刷新时会先clear
    private List allItems = new ArrayList();

    private boolean lastHasMore = true;

    private byte[] lastCookie;

    long lastTimestamp = -1;

    private CardGroupData cardGroupData = new CardGroupData();

    /**
     * Caching and the update listener are enabled only for categoryId -1 or -2 together with
     * sortId 1 or 2. For example, (-1, 2) enables them and (5, 1) does not.
     */
    public AppListLoader(long categoryId, int sortId) {
        this.categoryId = categoryId;
        this.sortId = sortId;
        if ((this.categoryId == -1 || this.categoryId == -2)
                && (this.sortId == 1 || this.sortId == 2)) {
            cacheEnabled = true;
            UnionUpdateEngine.getInstance().addListener(this);
        }
        cacheState = new AppListCache(this);
    }

    /**
     * Returns the same object each time, refreshed with the current timestamp and the live
     * allItems list.
     */
    public CardGroupData getCardGroupData() {
        cardGroupData.setVersion(lastTimestamp);
        cardGroupData.setItems(getItems());
        return cardGroupData;
    }

    public GetAppListResponse fetchFromCache() {
        return JceCacheManager.getInstance().getAppList(categoryId, sortId, (byte[]) null);
    }

    public void startAsyncLoad() {
        TemporaryThreadManager.get().start(new LoadFromCacheTask(this));
    }

    /**
     * Returns true only when a cached first page was accepted. That needs forceRefresh, a union
     * value of -1, or a matching timestamp, and at least one app. An accepted page replaces
     * allItems, sets both cookie fields and starts a prefetch when more pages exist.
     */
    final boolean loadFromCache() {
        if (JceCacheManager.getInstance().isCacheExpired(categoryId, sortId, cookie)) {
            return false;
        }
        if (cacheEnabled) {
            GetAppListResponse response = fetchFromCache();
            if (response != null) {
                long time = AppConfig.getInstance().getUnionData((byte) 5);
                if (((forceRefresh) || (time == -1) || (response.timestamp == time))
                        && response.appList != null && response.appList.size() > 0) {
                    this.lastTimestamp = response.timestamp;
                    cardGroupData.setVersion(lastTimestamp);
                    hasMore = response.hasNext == 1;
                    cookie = response.contextData;
                    items = AppDataProcessor.toSimpleAppModelList(response.appList);
                    allItems.clear();
                    allItems.addAll(items);
                    lastHasMore = hasMore;
                    lastCookie = cookie;
                    List itemListClone = new ArrayList(items);
                    if (items != null && items.size() > 0) {
                        postCallback(new ItemListDelivery(this, itemListClone));
                        if (lastHasMore) {
                            cacheState.setPayload(lastCookie);
                        }
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onUpdate() {
        if (cacheEnabled) {
            long time = AppConfig.getInstance().getUnionData((byte) 5);
            // Refreshes only when the value has moved from the stored timestamp, so repeated
            // notices for the same value send nothing.
            if (lastTimestamp != time) {
                refresh();
            }
        }
    }

    /**
     * Keeps a single refresh outstanding by cancelling an earlier one with a positive id. The null
     * cookie reaches the server as an empty contextData, which onRequestSuccess treats as a first
     * page.
     */
    public int refresh() {
        if (refreshRequestId > 0) {
            cancelRequest(refreshRequestId);
        }
        refreshRequestId = requestFirstPage((byte[]) null);
        return refreshRequestId;
    }

    // 点击加载更多时候获得的请求
    public int loadMore() {
        int rqd;
        // Returns -1 without sending anything when no cookie is held yet or the last page carried
        // none.
        if (lastCookie == null || lastCookie.length == 0) {
            rqd = -1;
            return rqd;
        }

        // A prefetch is still running. Its id becomes this call's id and the holder is reset, so
        // its requestId is -1. When the response arrives it no longer matches cacheState and is
        // merged and delivered like any fetched page.
        if (cacheState.isLoaded()) {
            rqd = cacheState.getRequestId();
            cacheState.reset();
        } else if (lastCookie == cacheState.getPayload()
                && cacheState.getItems() != null) {
            // The prefetched page is stored and was requested with the very same cookie array (==
            // compares references). The copy keeps the handed-out data apart from the holder,
            // which may start the next prefetch below.
            AppListCache tempState = cacheState.copy();
            if (forceRefresh
                    || tempState.getTimestamp() == AppConfig.getInstance().getUnionData((byte) 5)) {
                // A timestamp other than the stored one means the list has changed, so this page
                // replaces items and allItems starts over.
                boolean firstFetch = this.lastTimestamp != tempState
                        .getTimestamp();
                this.lastTimestamp = tempState.getTimestamp();
                int requestId = tempState.getRequestId();
                cardGroupData.setVersion(lastTimestamp);
                if (firstFetch) {
                    items = tempState.getItems();
                    this.cookie = tempState.getCookie();
                    hasMore = tempState.hasMore();
                    allItems.clear();
                }
                List itemList = tempState.getItems();
                // 此处clone一份数据给UI,是因为上层处理数据时,可能会改变原始的数据
                List itemListClone = new ArrayList(itemList);
                allItems.addAll(itemListClone);
                lastHasMore = tempState.hasMore();
                lastCookie = tempState.getCookie();
                postCallback(new CachedItemListDelivery(this, requestId,
                        firstFetch, itemListClone));
                // 查看是否需要再预加载多一页
                if (cacheState.hasMore) {
                    cacheState.setPayload(cacheState.getCookie());
                }
                // This is the new prefetch's id when one was started, else the id of the page just
                // handed out.
                rqd = cacheState.getRequestId();
            } else {
                // The stored page belongs to an older timestamp, so it is ignored and the page is
                // requested from the network.
                rqd = this.requestWithCookie(lastCookie);
            }
        } else {
            // There is no usable prefetch: none was started, its load ended without items, or it
            // was for another cookie.
            rqd = this.requestWithCookie(lastCookie);
        }

        return rqd;
    }

    /**
     * The seq -1 is passed through unchanged to sendRequest.
     */
    private int requestFirstPage(byte[] cookieVal) {
        return requestPage(-1, cookieVal);
    }

    /**
     * loadMore and cacheState (when caching is off) both use this, so a newer call of either kind
     * cancels the other's outstanding request.
     */
    int requestWithCookie(byte[] cookieVal) {
        if (loadMoreRequestId > 0) {
            cancelRequest(loadMoreRequestId);
        }
        loadMoreRequestId = requestFirstPage(cookieVal);
        return loadMoreRequestId;
    }

    int requestPage(int seq, byte[] cookieVal) {
        GetAppListRequest request = new GetAppListRequest();
        // Every page asks for 30 apps, and a null cookie is sent as an empty array.
        request.pageSize = 30;
        request.categoryId = categoryId;
        request.sortId = sortId;
        request.contextData = cookieVal == null ? new byte[0] : cookieVal;
        return sendRequest(seq, request);
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct jceRequest, JceStruct jceResponse) {
        if (jceResponse != null) {
            GetAppListResponse response = (GetAppListResponse) jceResponse;
            GetAppListRequest request = (GetAppListRequest) jceRequest;
            // A prefetch response only fills cacheState; listeners see nothing until loadMore
            // takes it.
            if (seq == cacheState.getRequestId()) {
                cacheState
                        .update(response.timestamp, AppDataProcessor
                                .toSimpleAppModelList(response.appList), response.hasNext == 1,
                                response.contextData);
            } else {
                // Skipped when the response cookie is the same array already held as lastCookie.
                if (lastCookie != response.contextData) {
                    boolean firstFetch = false;
                    // A page counts as first when its timestamp differs from lastTimestamp or its
                    // request had no cookie. After refresh, for example, the empty contextData
                    // sets firstFetch, so allItems is cleared before the new items are added.
                    if (response.timestamp != lastTimestamp
                            || request.contextData == null
                            || request.contextData.length == 0) {
                        firstFetch = true;
                    }
                    ArrayList newItems = AppDataProcessor.toSimpleAppModelList(response.appList);
                    boolean hasMore = response.hasNext == 1;
                    byte[] cookie = response.contextData;
                    this.lastTimestamp = response.timestamp;
                    cardGroupData.setVersion(lastTimestamp);
                    if (firstFetch) {
                        items = newItems;
                        this.cookie = cookie;
                        this.hasMore = hasMore;
                        allItems.clear();
                    }
                    allItems.addAll(newItems);
                    lastHasMore = hasMore;
                    lastCookie = cookie;
                    // firstFetch is passed as the boolean argument of the delivery.
                    postCallback(new FetchedItemListDelivery(this, seq,
                            firstFetch, newItems));
                    // 查看是否需要再预加载多一页
                    if (lastHasMore) {
                        cacheState.setPayload(lastCookie);
                    }
                }
            }

            // With caching on, every successful response, prefetches included, is saved and
            // stamped under the cookie of its request.
            if (this.cacheEnabled) {
                JceCacheManager.getInstance().saveAppListCache(categoryId, sortId, request.contextData, response);
                JceCacheManager.getInstance().updateCacheTime(categoryId, sortId, request.contextData);
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int resultCode, JceStruct jceRequest,
            JceStruct jceResponse) {
        // A failed prefetch is marked finished with no items, so the next loadMore falls through
        // to a network request. Other failures are published with true only for a request with an
        // empty cookie.
        if (seq != cacheState.getRequestId()) {
            GetAppListRequest request = (GetAppListRequest) jceRequest;
            boolean publish = request.contextData == null || request.contextData.length == 0;
            postCallback(new ItemListFailureDelivery(this, seq, resultCode,
                    publish));
        } else {
            cacheState.markLoaded();
        }
    }

    /**
     * Returns the live list rather than a copy; it is cleared and refilled as pages arrive.
     */
    public List getItems() {
        return allItems;
    }

    public boolean hasMore() {
        return lastHasMore;
    }

    @Override
    public String toString() {
        return "categoryId:" + categoryId + " sortId:" + sortId;
    }

}
