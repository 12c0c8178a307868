/*
 * Loads pages of grouped apps for one group type, preferring the local cache. A page comes from
 * cache when the entry is unexpired and its version equals the stored union version, or when the
 * inherited forceRefresh is set; otherwise it is requested with page size 5. Replies become an
 * insertion-ordered map from group info to app list that is posted to listeners, and non-empty
 * replies are cached with their cache time updated. contextData chains the pages, and an update
 * with a different union version resets state and reloads the first page.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.GroupListActivity;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupAppsEngine extends BaseDataModule
  implements UnionUpdateListener
{
  private static int pageSize = 5;
  private int requestId = -1;
  /**
   * Version of the loaded data; -1 until a cache hit or reply sets it.
   */
  private long version = -1L;
  private int groupType = 0;

  /**
   * Context of the next page, used both as the request context and as the cache key. It is empty
   * on a new engine and null after reset.
   */
  private byte[] contextData = new byte[0];

  public GroupAppsEngine() {
    UnionUpdateEngine.getInstance().addListener(this);
  }

  /**
   * With contextData null, loadNextPage returns -1 until a reply or cache hit sets it again. With
   * requestId at -1, the next loadFirstPage cancels nothing.
   */
  public void reset() {
    this.contextData = null;

    this.requestId = -1;
    this.version = -1L;
  }

  /**
   * Returns -1 when the cache answered, because the listener callback is already posted. Otherwise
   * it cancels the tracked request and sends one with the current contextData.
   */
  public int loadFirstPage(int type) {
    this.groupType = type;
    if (loadLocal(true)) {
      return -1;
    }

    if (this.requestId != -1) {
      cancelRequest(this.requestId);
    }
    this.requestId = requestPage(type);
    return this.requestId;
  }

  public long getVersion() {
    return this.version;
  }

  /**
   * Returns -1 when no context remains or when the cache served the page; otherwise it returns the
   * id of the new request.
   */
  public int loadNextPage() {
    if ((this.contextData == null) || (this.contextData.length == 0)) {
      return -1;
    }

    if (!loadLocal(false)) {
      this.requestId = requestPage(this.groupType);
      return this.requestId;
    }

    return -1;
  }

  /**
   * Returns true only when a cached page was posted. hasNext is forced to true after posting, so
   * the result means the page was served, not that more pages exist.
   */
  private boolean loadLocal(boolean refresh) {
    boolean hasNext = false;

    // Expiry is checked per list id of the current group type and per context, matching the
    // updateCacheTime call in onRequestSuccess.
    if (!JceCacheManager.getInstance().isCacheExpired(0L, getListId(), this.contextData)) {
      XLog.i("GetGroupAppsEngine", "loadLocalData");
      GetGroupAppsResponse response = JceCacheManager.getInstance().getGroupAppsCache(this.groupType, this.contextData);
      if ((response != null) && (response.getGroupList() != null) && (response.getGroupList().size() > 0))
      {
        this.version = response.version;
        // Cached data is used only when its version equals the stored union version, unless
        // forceRefresh is set.
        if ((this.forceRefresh) || (this.version == AppConfig.getInstance().getUnionData((byte)3)))
        {
          hasNext = 1 == response.hasNext;
          // Moves the context on to the cached reply's, so the next loadNextPage continues after
          // this page.
          this.contextData = response.contextData;
          ArrayList appGroupItems = response.getAppGroupItems();
          LinkedHashMap groups = new LinkedHashMap();

          for (AppGroup group : response.getGroupList()) {
            AppGroupInfo info = new AppGroupInfo();
            new ArrayList();
            info.setGroupId(group.groupId);
            info.setGroupDesc(group.groupDesc);
            info.setGroupIcon(group.groupIcon);
            info.setGroupName(group.groupName);
            info.setFlag(group.flag);
            info.setCount(group.count);
            if (group.actionUrl != null) {
              info.setActionUrl(group.actionUrl);
            }

            groups.put(info, AppDataProcessor.toSimpleAppModelList(group.appList));
          }

          postCallback(new GroupAppsCacheCallback(this, refresh, groups, appGroupItems, hasNext));
          hasNext = true;
        }
      }
    }
    return hasNext;
  }

  private int getListId() {
    return GroupListActivity.getListIdByType(this.groupType);
  }

  /**
   * Also records the type, so later cache lookups and saves use the type that was requested.
   */
  private int requestPage(int type) {
    this.groupType = type;
    GetGroupAppsRequest request = new GetGroupAppsRequest();
    request.type = type;
    request.pageSize = pageSize;
    request.contextData = this.contextData;
    return sendRequest(request);
  }

  @Override
  protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response)
  {
    // Replies to any request other than the last tracked one are ignored entirely, including their
    // context and version.
    if (this.requestId != requestId) {
      return;
    }

    GetGroupAppsResponse resp = (GetGroupAppsResponse)response;
    GetGroupAppsRequest req = (GetGroupAppsRequest)request;
    this.contextData = resp.contextData;

    // A version change forces refresh even for a later page. For example, with version 7 loaded, a
    // version 8 reply to a non-empty context gives refresh true.
    boolean refresh = (resp.version != this.version) || (req.contextData == null) || (req.contextData.length == 0);
    this.version = resp.version;
    boolean hasNext = 1 == resp.hasNext;
    List groups = resp.getGroupList();
    ArrayList appGroupItems = resp.getAppGroupItems();
    // An empty group list still updates context and version and notifies listeners, but it is not
    // cached.
    if ((groups == null) || (groups.size() == 0)) {
      postCallback(new ListResultNotifier(this, requestId, refresh, appGroupItems, hasNext));
    } else {
      LinkedHashMap map = new LinkedHashMap();
      for (AppGroup group : (List<AppGroup>) groups) {
        AppGroupInfo info = new AppGroupInfo();
        new ArrayList();
        info.setGroupId(group.groupId);
        info.setGroupDesc(group.groupDesc);
        info.setGroupIcon(group.groupIcon);
        info.setGroupName(group.groupName);
        info.setFlag(group.flag);
        info.setCount(group.count);
        if (group.actionUrl != null) {
          info.setActionUrl(group.actionUrl);
        }
        map.put(info, AppDataProcessor.toSimpleAppModelList(group.appList));
      }
      postCallback(new CacheResultNotifier(this, requestId, refresh, map, appGroupItems, hasNext));
      // Saves the reply by group type and request context, then stamps its cache time so loadLocal
      // can find it unexpired.
      JceCacheManager.getInstance().saveGroupAppsCache(this.groupType, req.contextData, resp);
      JceCacheManager.getInstance().updateCacheTime(0L, getListId(), req.contextData);
    }
  }

  @Override
  protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
    GetGroupAppsRequest req = (GetGroupAppsRequest)request;
    // As on success, a null or empty request context marks the first page.
    boolean refresh = (req.contextData == null) || (req.contextData.length == 0);
    postCallback(new CodeResultNotifier(this, requestId, errorCode, refresh));
  }

  @Override
  public void onUpdate() {
    // Reloads the first page whenever the stored union version differs from the loaded one; the
    // reset drops the loaded pages' context, so that the first page is asked again.
    long currVersion = AppConfig.getInstance().getUnionData((byte)3);
    if (this.version != currVersion) {
      reset();
      loadFirstPage(this.groupType);
    }
  }
}
