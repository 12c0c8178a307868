/*
 * Asks the server which installed apps have updates and keeps the filtered answer. notifyUpdate
 * registers a LocalApkChangeListener, and when the local APK list loads, requestUpdates sends
 * every installed APK's identity plus the ignored versions and remembers the request id. A
 * matching success response is merged into groups, stripped of entries that are not newer or lack
 * file data, cached and posted to listeners through UpdateSuccessNotifier. A matching failure
 * posts UpdateFailureNotifier. After each cache load the ignore set is rebuilt from the database
 * and pruned against the cached updates.
 */
package qd.tencent.assistant.module.update;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.AppUpdateIgnoreTable;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.SortHelper;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.module.update.UpdateInfoCache;
import com.tencent.assistant.module.update.UpdateKey;
import com.tencent.assistant.protocol.jce.AppInfoForIgnore;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GetAutoUpdateAppsEngine extends BaseDataModule
{
  private static final boolean DEBUG_LOG;
  private GetAppUpdateRequest request;
  /**
   * Id of the outstanding request, or -1 when none; responses carrying any other id are ignored.
   */
  int pendingRequestId;
  /**
   * Time of the last accepted APK-list callback, which LocalApkChangeListener uses to throttle
   * requests.
   */
  long lastCheckTime;
  private LocalApkListenerAdapter localResListener;
  private UpdateInfoCache updateStore;
  private AppUpdateIgnoreTable ignoreDb;
  /**
   * UpdateKey entries from the ignore table that still match a cached update.
   */
  private HashSet ignoredKeys;
  private HashSet pendingKeys;
  
  static
  {
    DEBUG_LOG = Global.isDevModeForced();
  }
  
  /**
   * Loads the previously cached updates before any request, so the ignore set is pruned against
   * them from the start.
   */
  public GetAutoUpdateAppsEngine()
  {
    this.request = new GetAppUpdateRequest();
    
    this.pendingRequestId = -1;
    this.lastCheckTime = 0L;
    this.localResListener = new LocalApkChangeListener(this);
    this.updateStore = new UpdateInfoCache();
    this.ignoreDb = new AppUpdateIgnoreTable(AstApp.getInstance());
    this.ignoredKeys = new HashSet();
    this.pendingKeys = new HashSet();
    
    loadCachedUpdates();
  }
  
  private void loadCachedUpdates()
  {
    Map cachedSource = JceCacheManager.getInstance().getAppUpdateInfoMap();
    this.updateStore.load(cachedSource);
    reloadIgnoreSet();
  }
  
  @Override
  protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response)
  {
    XLog.i("GetAutoUpdateAppsEngine", "onRequestSuccessed");
    // Resetting to -1 first makes a repeated answer for the same id a no-op.
    if (this.pendingRequestId == requestId)
    {
      this.pendingRequestId = -1;
      
      Map groupMap = null;
      ArrayList updateList = null;
      if ((response != null) && ((response instanceof GetAppUpdateResponse)))
      {
        GetAppUpdateResponse getAppUpdateResponse = (GetAppUpdateResponse)response;
        groupMap = getAppUpdateResponse.getAppUpdateInfoGroup();
        // buildUpdateList refreshes updateStore, so reloadIgnoreSet must run after it to prune
        // against the new data.
        updateList = buildUpdateList(groupMap);
        saveUpdateVersions(updateList);
        reloadIgnoreSet();
        postCallback(new UpdateSuccessNotifier(this, updateList));
        XLog.i("GetAutoUpdateAppsEngine", "getAppUpdateResponse.isHotspot = " + getAppUpdateResponse.isHotspot);
      }
      // Sent for any matching response, including one that is not a GetAppUpdateResponse and so
      // reaches no listener.
      AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1015));
    }
  }
  
  @Override
  protected void onRequestFailed(int requestId, int returnCode, JceStruct request, JceStruct response)
  {
    XLog.i("GetAutoUpdateAppsEngine", "AppUpdateEngine onRequestFailed");
    if (this.pendingRequestId == requestId)
    {
      this.pendingRequestId = -1;
      postCallback(new UpdateFailureNotifier(this));
      AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1016));
    }
  }
  
  /**
   * Walks groups 1 to 3, prepending group 0 to group 1: with group 0 = [x] and group 1 = [y, z],
   * group 1 becomes [x, y, z]. Groups left empty after filtering are dropped, and the result
   * replaces both the cached map and updateStore.
   */
  private ArrayList buildUpdateList(Map groupMap)
  {
    ArrayList updateList = new ArrayList();
    Hashtable gMap = new Hashtable();
    for (int key = 1; key <= 3; key++)
    {
      ArrayList groupItem = (ArrayList)groupMap.get(Integer.valueOf(key));
      if (key == 1)
      {
        // group 0 is merged in front of group 1
        ArrayList recommendUp = (ArrayList)groupMap.get(Integer.valueOf(0));
        if ((recommendUp != null) && (!recommendUp.isEmpty()))
        {
          if (groupItem == null) {
            groupItem = new ArrayList();
          }
          // When group 1 exists, this inserts into the response's own list, so the response object
          // changes too.
          groupItem.addAll(0, recommendUp);
        }
      }
      groupItem = filterIllegalUpdates(groupItem);
      if ((groupItem != null) && (!groupItem.isEmpty()))
      {
        updateList.addAll(groupItem);
        gMap.put(Integer.valueOf(key), groupItem);
      }
    }
    JceCacheManager.getInstance().saveAppUpdateInfoMap(gMap);
    this.updateStore.load(gMap);
    
    return updateList;
  }
  
  /**
   * Keeps an update only if its package is installed with a lower versionCode and it has a
   * positive fileSize, an MD5, and a full or diff URL. Local version 10 with update 12, size 5000,
   * an MD5 and only a diff URL is kept; update 10 is dropped. A null or empty source is returned
   * unchanged.
   */
  private ArrayList filterIllegalUpdates(ArrayList source)
  {
    if ((source != null) && (!source.isEmpty()))
    {
      ArrayList resultList = new ArrayList();
      for (int i = 0; i < source.size(); i++)
      {
        AppUpdateInfo update = (AppUpdateInfo)source.get(i);
        if (!TextUtils.isEmpty(update.packageName))
        {
          LocalApkInfo local = LocalResManager.getInstance().getCachedApkInfo(update.packageName);
          if ((local != null) && (local.versionCode < update.versionCode))
          {
            if ((update.fileSize <= 0L) || (TextUtils.isEmpty(update.fileMd5)) || ((TextUtils.isEmpty(update.apkUrl)) && (TextUtils.isEmpty(update.diffApkUrl))))
            {
              XLog.i("GetAutoUpdateAppsEngine", "filter : " + update.packageName);
            }
            else {
              resultList.add(update);
            }
          }
        }
      }
      source = resultList;
      
      XLog.i("GetAutoUpdateAppsEngine", "filterIllegalUpdateData");
    }
    return source;
  }
  
  /**
   * Records each update's fileSize by package with LocalResManager, skipping sizes of 0 or less.
   */
  private void saveUpdateVersions(List updateList)
  {
    if ((updateList != null) && (!updateList.isEmpty()))
    {
      HashMap versions = new HashMap();
      for (AppUpdateInfo update : (List<AppUpdateInfo>)updateList) {
        if (update.fileSize > 0L) {
          versions.put(update.packageName, Long.valueOf(update.fileSize));
        }
      }
      LocalResManager.getInstance().saveSizes(versions);
    }
  }
  
  /**
   * Only registers the listener; a request follows when LocalResManager reports its APK list.
   */
  public void notifyUpdate()
  {
    LocalResManager.getInstance().addListener(this.localResListener);
  }
  
  void requestUpdates()
  {
    TimeUtil.isInThisDay(AppConfig.getInstance().getLong("app_update_refresh_suc_time", 0L));
    // With onlyUpdateAdd false, every installed APK is sent, not just ones installed today.
    boolean onlyUpdateAdd = false;
    
    XLog.v("GetAutoUpdateAppsEngine", "onlyUpdateAdd:" + onlyUpdateAdd);
    
    ArrayList appInfoForUpdateList = collectUpdateCandidates(onlyUpdateAdd);
    
    ArrayList appInfoForIgnoreList = buildIgnoreList();
    if ((DEBUG_LOG) && (appInfoForUpdateList != null)) {
      for (AppInfoForUpdate item : (ArrayList<AppInfoForUpdate>)appInfoForUpdateList) {
        if ((item != null) && ("com.escape.feixiang".equals(item.packageName))) {
          XLog.v("GetAutoUpdateAppsEngine", "xxx update pkg:" + item.packageName);
        }
      }
    }
    this.request.setFlag((byte)0);
    this.request.setAppInfoForUpdateList(appInfoForUpdateList);
    this.request.setAppInfoForIgnoreList(appInfoForIgnoreList);
    this.request.setUpdateType((byte)1);
    
    // The returned id is what onRequestSuccess and onRequestFailed compare against.
    this.pendingRequestId = sendRequest(this.request);
    XLog.v("GetAutoUpdateAppsEngine", "launch request");
  }
  
  /**
   * Returns null when LocalResManager has no APKs, so the request then carries no update list.
   */
  private ArrayList collectUpdateCandidates(boolean onlyUpdateAdd)
  {
    List localApkInfos = LocalResManager.getInstance().getAllApkInfos();
    SortHelper.sortByName(localApkInfos);
    if (onlyUpdateAdd) {
      localApkInfos = filterRecentlyRefreshed(localApkInfos);
    }
    if (DEBUG_LOG) {
      for (LocalApkInfo info : (List<LocalApkInfo>)localApkInfos) {
        if ((info != null) && ("com.escape.feixiang".equals(info.packageName))) {
          XLog.v("GetAutoUpdateAppsEngine", "before filter, " + info.packageName);
        }
      }
    }
    boolean dataReady = (localApkInfos != null) && (!localApkInfos.isEmpty());
    XLog.v("GetAutoUpdateAppsEngine", "dataReady:" + dataReady);
    ArrayList updateInfoList = dataReady ? toUpdateInfos(localApkInfos) : null;
    if ((DEBUG_LOG) && (updateInfoList != null)) {
      for (AppInfoForUpdate item : (ArrayList<AppInfoForUpdate>)updateInfoList) {
        if ((item != null) && ("com.escape.feixiang".equals(item.packageName))) {
          XLog.v("GetAutoUpdateAppsEngine", "after filter, " + item.packageName);
        }
      }
    }
    return updateInfoList;
  }
  
  private ArrayList buildIgnoreList()
  {
    ArrayList ignoreInfos = new ArrayList();
    for (UpdateKey key : (HashSet<UpdateKey>)this.ignoredKeys) {
      AppInfoForIgnore ignoreInfo = new AppInfoForIgnore();
      ignoreInfo.setPackageName(key.packageName);
      ignoreInfo.setVersionCode(key.versionCode);
      ignoreInfo.setSignature(key.signature);
      ignoreInfos.add(ignoreInfo);
    }
    return ignoreInfos;
  }
  
  /**
   * Keeps APKs installed today at or after the last successful refresh time.
   */
  private List filterRecentlyRefreshed(List appInfoList)
  {
    long lastSuccessTime = AppConfig.getInstance().getLong("app_update_refresh_suc_time", 0L);
    
    ArrayList appInfoListResult = new ArrayList();
    int size = appInfoList.size();
    for (int i = 0; i < size; i++)
    {
      LocalApkInfo localAppInfo = (LocalApkInfo)appInfoList.get(i);
      
      boolean isLaunchedToday = TimeUtil.getDayFromCurrent(localAppInfo.installTime) == 0;
      if ((isLaunchedToday) && (localAppInfo.installTime >= lastSuccessTime)) {
        appInfoListResult.add(localAppInfo);
      }
    }
    return appInfoListResult;
  }
  
  /**
   * Copies the identity and usage fields of each LocalApkInfo into an AppInfoForUpdate for the
   * request.
   */
  private ArrayList toUpdateInfos(List apkInfos)
  {
    ArrayList queryItems = new ArrayList();
    for (LocalApkInfo info : (List<LocalApkInfo>)apkInfos)
    {
      AppInfoForUpdate queryItem = new AppInfoForUpdate();
      if ((DEBUG_LOG) && ("com.escape.feixiang".equals(info.packageName))) {
        XLog.v("GetAutoUpdateAppsEngine", "pkg:" + info.packageName + ", mAppId:" + info.appId);
      }
      queryItem.packageName = info.packageName;
      queryItem.versionCode = info.versionCode;
      queryItem.versionName = info.versionName;
      queryItem.signatureMd5 = info.signature;
      queryItem.manifestMd5 = info.manifestMd5;
      queryItem.appType = info.getAppType();
      queryItem.appName = info.appName;
      queryItem.launchTimes = info.launchCount;
      queryItem.launchRecentTime = info.lastLaunchTime;
      
      queryItems.add(queryItem);
    }
    return queryItems;
  }
  
  // keeps only the ignored entries that still match a cached update
  private void pruneIgnoreSet()
  {
    // Keys are built from each cached update's package, version name and version code, so an
    // ignore entry for a version the server no longer offers is dropped.
    List surviving = new ArrayList();
    List updates = this.updateStore.getAll();
    for (AppUpdateInfo update : (List<AppUpdateInfo>)updates)
    {
      UpdateKey key = new UpdateKey(update.packageName, update.versionName, update.versionCode);
      if (this.ignoredKeys.contains(key)) {
        surviving.add(key);
      }
    }
    this.ignoredKeys.clear();
    this.ignoredKeys.addAll(surviving);
  }
  
  /**
   * Only the in-memory set is pruned; the table is read again in full on each reload.
   */
  private void reloadIgnoreSet()
  {
    this.ignoredKeys.clear();
    this.ignoredKeys.addAll(this.ignoreDb.getAll());
    pruneIgnoreSet();
  }
}
