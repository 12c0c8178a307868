/*
 * Runs an automatic app update on Wi-Fi once the screen has stayed off long enough, at most about
 * once every six hours. A static ScreenStateReceiver arms an alarm on SCREEN_OFF and cancels it on
 * SCREEN_ON. When the alarm's broadcast arrives, the receiver sets screenOffLongEnough and calls
 * refreshUpdateInfos. That method updates at once when dataReady is set, or otherwise asks a
 * lazily built GetAutoUpdateAppsEngine for data; a network listener retries through
 * tryUpdateAfterNetworkChanged. doUpdateApp removes both receivers, queues download tasks, stamps
 * the time and calls onReset on the callbacks, and the started tasks are saved to preferences so
 * later checks can tell which downloads belong to the last run.
 */
package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.ComparatorFactory;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.module.AppListFilter;
import qd.tencent.assistant.module.update.GetAutoUpdateAppsEngine;
import qd.tencent.assistant.module.update.UpdateCallback;

public class AutoUpdateAppHandler
{
  /**
   * Callbacks told onPending when tasks are queued and onReset after each update run; added
   * through addUpdateListener and never removed in this class.
   */
  private List updateListeners = new ArrayList(2);
  private NetworkListener networkListener;
  /**
   * Delay the screen must stay off before an update: 20000 ms (20 seconds) in dev builds and
   * 300000 ms (five minutes) otherwise, used as the alarm offset.
   */
  static final int screenOffDelayMillis = Global.isDevBuild() ? 20000 : 300000;
  
  /**
   * True when the stamped time is more than 21600000 ms (six hours) from now. Math.abs also counts
   * a stamp lying in the future, e.g. after the clock was set back. The default 0 of a never-run
   * update is far enough away.
   */
  public static boolean isUpdateDue()
  {
    return Math.abs(AppConfig.getInstance().getLong("channel_key_last_mills_auto_update_app", 0L) - System.currentTimeMillis()) > 21600000L;
  }
  
  protected AutoUpdateAppHandler()
  {
    XLog.i("AutoUpdateApp", "MILLS_START_UPDATE_AFTER_SCREEN_OFF = " + screenOffDelayMillis);
  }
  
  /**
   * Stamps the time isUpdateDue measures against; doUpdateApp calls it with the current time after
   * queueing tasks.
   */
  public void saveLastUpdateMillis(long currentTime)
  {
    AppConfig.getInstance().putValue("channel_key_last_mills_auto_update_app", Long.valueOf(currentTime));
  }
  
  /**
   * Starts an AutoUpdateRunnable on a worker thread only while AstApp reports that its init has
   * not started; reached once per newly registered screen receiver.
   */
  private void scheduleInitialCheck()
  {
    if (!AstApp.isInitStarted()) {
      TemporaryThreadManager.get().start(new AutoUpdateRunnable(this));
    }
  }
  
  /**
   * With dataReady it goes straight to the update attempt. Otherwise, on Wi-Fi, it creates the
   * engine and its AutoUpdateLoadListener on first use and asks the engine to load. Off Wi-Fi
   * nothing is fetched, but the network listener registered first lets
   * tryUpdateAfterNetworkChanged retry later.
   */
  final void refreshUpdateInfos()
  {
    registerNetworkReceiver();
    XLog.i("AutoUpdateApp", "refreshUpdateInfos");
    if (dataReady)
    {
      tryUpdateAfterScreenOff();
    }
    else if (NetworkUtils.isWifi())
    {
      if (updateEngine == null)
      {
        updateEngine = new GetAutoUpdateAppsEngine();
        engineCallback = new AutoUpdateLoadListener(this);
        updateEngine.addListener(engineCallback);
      }
      // notifyUpdate only registers the engine's APK-list listener; the request itself is sent
      // from that listener's callback.
      updateEngine.notifyUpdate();
    }
  }
  
  final void tryUpdateAfterScreenOff()
  {
    if ((screenOffLongEnough) && (NetworkUtils.isWifi())) {
      doUpdateApp();
    }
  }
  
  /**
   * Returns false without side effects off Wi-Fi. Both receivers are removed before queueing so
   * further screen or network events cannot start a second run. The stamp that follows makes
   * isUpdateDue false for six hours.
   */
  private boolean doUpdateApp()
  {
    if (!NetworkUtils.isWifi()) {
      return false;
    }
    XLog.i("AutoUpdateApp", "doUpdateApp :)");
    
    unregisterScreenReceiver();
    unregisterNetworkReceiver();
    
    addDownloadTasks();
    
    saveLastUpdateMillis(System.currentTimeMillis());
    
    if (updateListeners != null) {
      for (AutoUpdateCallback c : (List<AutoUpdateCallback>)updateListeners) {
        c.onReset();
      }
    }
    return true;
  }
  
  private static boolean isScreenOff()
  {
    PowerManager pm = (PowerManager)AstApp.getInstance().getSystemService("power");
    return !pm.isScreenOn();
  }
  

  /**
   * Static and guarded by ScreenStateReceiver.class, so at most one receiver is registered across
   * handler instances; null means none is registered.
   */
  public static ScreenStateReceiver screenStateReceiver = null;
  GetAutoUpdateAppsEngine updateEngine;
  private UpdateCallback engineCallback;
  /**
   * Update candidates and the flag saying they are loaded; this class only reads them, and as
   * package-visible fields they are filled by collaborators in this package.
   */
  List updateInfos;
  boolean dataReady;
  /**
   * Set when the keep-off alarm fires and cleared on SCREEN_ON; both update paths require it.
   */
  boolean screenOffLongEnough;
  
  /**
   * Registers the receiver once. If the screen is already off, it feeds the receiver a synthetic
   * SCREEN_OFF so the keep-off alarm is armed without waiting for the next real broadcast. Does
   * nothing when the application context is null.
   */
  public void registerScreenReceiver()
  {
    synchronized (ScreenStateReceiver.class)
    {
      Context cxt = AstApp.getInstance();
      if (cxt != null)
      {
        if (screenStateReceiver == null)
        {
          screenStateReceiver = new ScreenStateReceiver(this);
          
          IntentFilter filter = new IntentFilter();
          filter.addAction("android.intent.action.SCREEN_OFF");
          filter.addAction("android.intent.action.SCREEN_ON");
          filter.addAction("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH");
          cxt.registerReceiver(screenStateReceiver, filter);
          
          XLog.i("AutoUpdateApp", "registeScreenStateReceiver");
          

          scheduleInitialCheck();
        }
        if (isScreenOff()) {
          screenStateReceiver.onReceive(cxt, new Intent("android.intent.action.SCREEN_OFF"));
        }
      }
    }
  }
  
  /**
   * Nulling the static lets a later registerScreenReceiver register a fresh receiver.
   */
  public void unregisterScreenReceiver()
  {
    synchronized (ScreenStateReceiver.class) {
      if (screenStateReceiver != null)
      {
        AstApp.getInstance().unregisterReceiver(screenStateReceiver);
        screenStateReceiver = null;
        XLog.i("AutoUpdateApp", "unregisteScreenStateReceiver");
      }
    }
  }
  
  /**
   * A second call while a listener exists adds nothing, so refreshUpdateInfos can call it on every
   * pass.
   */
  public void registerNetworkReceiver()
  {
    if (networkListener == null)
    {
      networkListener = new AutoUpdateNetListener(this);
      
      NetworkStateManager.getInstance().addNetworkListener(networkListener);
      XLog.i("AutoUpdateApp", "registeNetWorkStateReceiver");
    }
  }
  
  /**
   * Acts only when the screen has been off long enough and Wi-Fi is up, updating at once if data
   * is loaded or fetching it otherwise.
   */
  final void tryUpdateAfterNetworkChanged()
  {
    if ((screenOffLongEnough) && (NetworkUtils.isWifi()))
    {
      if (dataReady) {
        doUpdateApp();
      } else {
        refreshUpdateInfos();
      }
    }
  }
  
  public void unregisterNetworkReceiver()
  {
    if (networkListener != null)
    {
      NetworkStateManager.getInstance().removeNetworkListener(networkListener);
      networkListener = null;
      XLog.i("AutoUpdateApp", "un-registeNetWorkStateReceiver");
    }
  }
  
  public void addUpdateListener(AutoUpdateCallback listener)
  {
    updateListeners.add(listener);
  }
  
  /**
   * Drops ignored updates and sets aside the already-downloaded ones for installing. It then drops
   * those that already have tasks and keeps what fits in storage. Each remaining model with a
   * download key reuses its existing task or gets a new secondary task, and is queued unless its
   * app state is PAUSED.
   */
  private void addDownloadTasks()
  {
    XLog.i("AutoUpdateApp", "addDownloadTasks");
    if ((updateInfos == null) || (updateInfos.size() <= 0)) {
      return;
    }
    List tempInfoList = AppListFilter.excludeIgnoredUpdates(updateInfos);
    XLog.i("AutoUpdateApp", "filterUpdateInfoInIgnore");
    if (tempInfoList != null) {
      XLog.i("AutoUpdateApp", "updateInfos.size = " + tempInfoList.size());
    }
    // Taken before existing tasks are excluded, so packages already downloaded still get installed
    // at the end.
    List successUpdates = AppListFilter.selectSucceededTasks(tempInfoList);
    
    tempInfoList = AppListFilter.excludeExistingTasks(tempInfoList);
    XLog.i("AutoUpdateApp", "filterDownloading");
    if (tempInfoList != null) {
      XLog.i("AutoUpdateApp", "updateInfos.size = " + tempInfoList.size());
    }
    if ((Global.isDevModeForced()) && (tempInfoList != null))
    {
      for (SimpleAppModel item : (List<SimpleAppModel>)tempInfoList) {
        if (item != null) {
          XLog.v("AutoUpdateApp", "name:" + item.appName + ", pkgName:" + item.packageName + ", url:" + item.filePath + ", mSLLApkUrl:" + item.tipText + ", ");
        }
      }
    }
    List storageAvailable = AppListFilter.filterByStorage(tempInfoList);
    XLog.i("AutoUpdateApp", "filterAutoUpdateListInStorageLimit");
    if (storageAvailable != null) {
      XLog.i("AutoUpdateApp", "updateInfos.size = " + storageAvailable.size());
    }
    XLog.i("AutoUpdateApp", "updateAble count = " + (storageAvailable == null ? 0 : storageAvailable.size()));
    if ((storageAvailable != null) && (storageAvailable.size() > 0))
    {
      // The shared StatInfo starts with scene 2000 and is switched to 6001 once a new task is
      // built.
      int mSceneId = 2000;
      StatInfo statInfo = new StatInfo(0L, mSceneId, 0L, null, 0L);
      DownloadInfo taskInfo = null;
      List newDownloadTasks = new ArrayList();
      for (SimpleAppModel model : (List<SimpleAppModel>)storageAvailable) {
        if (!TextUtils.isEmpty(model.getDownloadKey()))
        {
          taskInfo = DownloadProxy.getInstance().getTaskForModel(model);
          if (taskInfo == null)
          {
            taskInfo = DownloadInfo.fromAppModel(model, statInfo);
            
            taskInfo.setFlagSecondary();
            

            statInfo.versionCode = model.versionCode;
            mSceneId = 6001;
            statInfo.sceneId = mSceneId;
            taskInfo.setSceneAndStat(mSceneId, statInfo);
          }
          // Paused apps are neither updated nor recorded, so the saved list and its size only
          // cover tasks this run started.
          if (AppDataProcessor.getAppState(model) != AppConst.AppState.PAUSED)
          {
            DownloadMiddleResolver.updateTask(taskInfo);
            
            newDownloadTasks.add(taskInfo);
          }
        }
      }
      // Saved even when empty, which overwrites the previous run's list with an empty string and
      // size 0.
      saveUpdateAppList(newDownloadTasks);
      XLog.i("AutoUpdateApp", "downloadCount = " + newDownloadTasks.size());
      // onPending fires whenever something passed the storage filter, even if every model was
      // paused or lacked a download key.
      for (AutoUpdateCallback listener : (List<AutoUpdateCallback>)updateListeners) {
        listener.onPending();
      }
    }
    // Installs already-downloaded updates whether or not any new task was queued.
    if ((successUpdates != null) && (successUpdates.size() > 0))
    {
      XLog.i("AutoUpdateApp", "install exist update package, size = " + successUpdates.size());
      DownloadMiddleResolver.installList(successUpdates, true);
    }
  }
  
  // stores the started tasks as "package-versionCode" entries separated by commas
  private void saveUpdateAppList(List taskInfos)
  {
    int listSize = taskInfos.size();
    
    String listStr = "";
    if (listSize > 0)
    {
      StringBuilder builder = new StringBuilder();
      for (DownloadInfo info : (List<DownloadInfo>)taskInfos)
      {
        // For tasks a (version 3) and b (version 7) the result is "a-3,b-7": a comma is placed
        // before every entry but the first.
        int length = builder.length();
        if ((length > 0) && (!",".equals(builder.charAt(length - 1)))) {
          builder.append(",");
        }
        builder.append(info.packageName).append("-").append(info.versionCode);
      }
      listStr = builder.toString();
    }
    XLog.i("AutoUpdateApp", "listStr : " + listStr);
    XLog.i("AutoUpdateApp", "listSize : " + listSize);
    ChannelSettings.getSettingsPreferences().edit().putString("spkey_channel_last_update_app_list", listStr).putInt("spkey_channel_last_update_app_list_size", listSize).commit();
  }
  
  public int getLastUpdateListSize()
  {
    return ChannelSettings.getSettingsPreferences().getInt("spkey_channel_last_update_app_list_size", 0);
  }
  
  /**
   * Parses the saved list into package-to-version-text entries and returns null when nothing is
   * saved. "a-3,b-7" gives {a="3", b="7"}, and a repeated package keeps its last entry.
   */
  public Map getLastUpdateAppMap()
  {
    Map saveUpdateAppMap = null;
    String saveAppListStr = ChannelSettings.getSettingsPreferences().getString("spkey_channel_last_update_app_list", "");
    if (TextUtils.isEmpty(saveAppListStr)) {
      return null;
    }
    saveUpdateAppMap = new HashMap();
    String[] array = saveAppListStr.split(",");
    for (String entry : array)
    {
      String[] parts = entry.split("-");
      saveUpdateAppMap.put(parts[0], parts[1]);
    }
    return saveUpdateAppMap;
  }
  
  /**
   * Rereads preferences on each call; a task matches only if its package is saved with the same
   * version, compared as text.
   */
  public boolean isLastUpdateApp(DownloadInfo info)
  {
    Map updateAppList = getLastUpdateAppMap();
    if (updateAppList != null)
    {
      String verCode = (String)updateAppList.get(info.packageName);
      if ((verCode != null) && (verCode.equals(String.valueOf(info.versionCode)))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * True only when the tasks selected by createComparator(0) are non-empty, number at least the
   * saved size, and exactly that many match a saved package and version. With "a-3,b-7" saved and
   * tasks a 3, b 7 and c 1, it counts 2 and returns true; with b at version 8 it counts 1 and
   * returns false.
   */
  protected synchronized boolean isAllLastUpdateFinished()
  {
    int matchCount = 0;
    List updateList = DownloadProxy.getInstance().findTasksMatching(ComparatorFactory.createComparator(0));
    if ((updateList != null) && (!updateList.isEmpty()))
    {
      XLog.i("AutoUpdateApp", "add one finish");
      int lastUpdateAppListSize = getLastUpdateListSize();
      if (updateList.size() < lastUpdateAppListSize)
      {
        XLog.i("AutoUpdateApp", "not all Finished!");
        return false;
      }
      Map updateAppList = getLastUpdateAppMap();
      if (updateAppList != null) {
        for (DownloadInfo info : (List<DownloadInfo>)updateList)
        {
          String verCode = (String)updateAppList.get(info.packageName);
          if ((!TextUtils.isEmpty(verCode)) && (verCode.equals(String.valueOf(info.versionCode)))) {
            matchCount++;
          }
        }
      }
      XLog.i("AutoUpdateApp", "lastUpdateAppListSize = " + lastUpdateAppListSize + "  matchCount = " + matchCount);
      return matchCount == lastUpdateAppListSize;
    }
    return false;
  }
  
  /**
   * Counts tasks selected by createComparator(1) that are in SUCC state and belong to the saved
   * list; each check rereads preferences through isLastUpdateApp.
   */
  protected int countSucceededUpdates()
  {
    int succ_app_count = 0;
    List updateList = DownloadProxy.getInstance().findTasksMatching(ComparatorFactory.createComparator(1));
    if ((updateList != null) && (!updateList.isEmpty())) {
      for (DownloadInfo info : (List<DownloadInfo>)updateList) {
        if ((info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) && (isLastUpdateApp(info))) {
          succ_app_count++;
        }
      }
    }
    return succ_app_count;
  }

  public static class ScreenStateReceiver
    extends BroadcastReceiver
  {
    /**
     * Stays true from arming until SCREEN_ON. Repeated SCREEN_OFF broadcasts therefore never push
     * the deadline back, and after the alarm fires no new one is armed until the screen has been
     * on.
     */
    private boolean alarmScheduled = false;
    private PendingIntent alarmIntent;
    final AutoUpdateAppHandler owner;

    public ScreenStateReceiver(AutoUpdateAppHandler handler)
    {
      owner = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      XLog.i("AutoUpdateApp", "receive : " + action);
      if ("android.intent.action.SCREEN_OFF".equals(action)) {
        scheduleKeepOffAlarm();
      } else if ("android.intent.action.SCREEN_ON".equals(action)) {
        onScreenOn();
      } else if ("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH".equals(action)) {
        onScreenOffLongEnough();
      }
    }

    /**
     * The alarm broadcasts the custom action this receiver is registered for, so it comes back to
     * onReceive screenOffDelayMillis after now on the elapsedRealtime clock. The PendingIntent is
     * built once and reused so cancel can match it.
     */
    private void scheduleKeepOffAlarm()
    {
      if (!alarmScheduled)
      {
        Context ctx = AstApp.getInstance();
        if (ctx != null)
        {
          if (alarmIntent == null)
          {
            Intent intent = new Intent("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH");
            alarmIntent = PendingIntent.getBroadcast(ctx, 1218, intent, 268435456);
          }
          AlarmManager am = (AlarmManager)ctx.getSystemService("alarm");
          am.set(2, SystemClock.elapsedRealtime() + AutoUpdateAppHandler.screenOffDelayMillis, alarmIntent);

          alarmScheduled = true;
        }
      }
    }

    /**
     * Clearing screenOffLongEnough and removing the network listener stops a network-triggered
     * update while the screen is on.
     */
    private void onScreenOn()
    {
      owner.screenOffLongEnough = false;
      if (alarmScheduled)
      {
        Context ctx = AstApp.getInstance();
        if (ctx != null)
        {
          AlarmManager am = (AlarmManager)ctx.getSystemService("alarm");
          am.cancel(alarmIntent);

          alarmScheduled = false;
        }
      }
      owner.unregisterNetworkReceiver();
    }

    /**
     * The flag must be set before refreshUpdateInfos, since both tryUpdateAfterScreenOff and the
     * network path test it.
     */
    private void onScreenOffLongEnough()
    {
      owner.screenOffLongEnough = true;
      owner.refreshUpdateInfos();
    }
  }
}
