/*
 * Keeps one shared manager that compares configuration received from the server with the values
 * stored in AppConfig. It writes back the values that differ and records each one in a HashMap the
 * caller passes in. The apply methods only fill that map, so the caller then passes the same map
 * to notifyListeners, which hands it to each registered listener that is still reachable.
 * Listeners are held through weak references tied to a reference queue, and addListener drains
 * that queue to drop entries whose listener has been collected.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 全局配置更新管理器
 * 
 */
public class ConfigManager {

    /**
     * The garbage collector enqueues each WeakReference created in addListener here once its
     * listener is collected. addListener polls this queue to find the dead entries it should
     * remove from listeners.
     */
    private ReferenceQueue referenceQueue = new ReferenceQueue();
    /**
     * Holds WeakReference wrappers rather than the listeners themselves, in registration order.
     * The concurrent queue lets notifyListeners iterate while another thread adds entries, without
     * a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();

    private static ConfigManager instance;

    private ConfigManager() {
    }

    /**
     * Lazily creates the single instance; the method is synchronized so two threads arriving first
     * at the same time cannot each create one.
     */
    public synchronized static ConfigManager getInstance() {
        if (instance == null)
            instance = new ConfigManager();

        return instance;
    }

    /**
     * 增加消息监听对象
     * 
     * @param lis_client 消息监听客户端
     */
    public void addListener(ConfigListener lis_client) {
        if (null == lis_client)
            return;

        // 遍历清除弱引用
        Reference ref = referenceQueue.poll();
        while (null != ref) {
            listeners.remove(ref);
            ref = referenceQueue.poll();
        }

        // 如果该listener已存在，则不添加
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference wf = (WeakReference) it.next();
            ConfigListener lis = (ConfigListener) wf.get();
            if (lis == lis_client)
                return;
        }

        // Only a weak reference is kept, so the caller must hold its own strong reference, or the
        // listener stops being notified once it is collected.
        WeakReference rnew = new WeakReference(lis_client, referenceQueue);
        listeners.add(rnew);
    }

    /**
     * 更新联合拉取型定时器配置。
     */
    public void applyUnionTimerConfig(TimerCfg timerCfg, HashMap changeMap) {
        if (null == timerCfg)
            return;
        // A missing key reads as -1, so any real interval counts as a change. For example, with
        // nothing stored and timerCfg.interval 3600, the value 3600 is put in changeMap and saved.
        // changeMap must be non-null whenever timerCfg is.
        int oldInterval = AppConfig.getInstance().getInt("union_update_interval", -1);
        byte oldRetryPolicy = AppConfig.getInstance().getByte("union_update_retry", (byte) -1);
        if (oldInterval != timerCfg.interval) {
            changeMap.put("union_update_interval", timerCfg.interval);
            AppConfig.getInstance().putValue("union_update_interval", timerCfg.interval);
        }

        if (oldRetryPolicy != timerCfg.retryPolicy) {
            changeMap.put("union_update_retry", timerCfg.retryPolicy);
            AppConfig.getInstance().putValue("union_update_retry", timerCfg.retryPolicy);
        }
    }

    /**
     * 更新首页定时器配置。
     */
    public void applyHomePageTimerConfig(TimerCfg timerCfg, HashMap changeMap) {
        if (null == timerCfg)
            return;
        int oldInterval = AppConfig.getInstance().getInt("home_page_interval", -1);
        if (oldInterval != timerCfg.interval) {
            changeMap.put("home_page_interval", timerCfg.interval);
            AppConfig.getInstance().putValue("home_page_interval", timerCfg.interval);
        }
    }

    /**
     * 更新设置同步服务器拉取型定时器配置。
     */
    public void applySettingSyncTimerConfig(TimerCfg timerCfg, HashMap changeMap) {
        if (null == timerCfg)
            return;

        int oldInterval = AppConfig.getInstance().getInt("setting_sync_interval", -1);
        byte oldRetryPolicy = AppConfig.getInstance().getByte("setting_sync_retry", (byte) -1);
        if (oldInterval != timerCfg.interval) {
            changeMap.put("setting_sync_interval", timerCfg.interval);
            AppConfig.getInstance().putValue("setting_sync_interval", timerCfg.interval);
        }

        if (oldRetryPolicy != timerCfg.retryPolicy) {
            changeMap.put("setting_sync_retry", timerCfg.retryPolicy);
            AppConfig.getInstance().putValue("setting_sync_retry", timerCfg.retryPolicy);
        }
    }

    /**
     * 更新应用更新检测拉取型定时器配置。
     */
    public void applyAppUpdateTimerConfig(TimerCfg timerCfg, HashMap changeMap) {
        if (null == timerCfg)
            return;

        int oldInterval = AppConfig.getInstance().getInt("app_update_check_interval", -1);
        byte oldRetryPolicy = AppConfig.getInstance().getByte("app_update_check_retry", (byte) -1);
        if (oldInterval != timerCfg.interval) {
            changeMap.put("app_update_check_interval", timerCfg.interval);
            AppConfig.getInstance().putValue("app_update_check_interval", timerCfg.interval);
        }

        if (oldRetryPolicy != timerCfg.retryPolicy) {
            changeMap.put("app_update_check_retry", timerCfg.retryPolicy);
            AppConfig.getInstance().putValue("app_update_check_retry", timerCfg.retryPolicy);
        }
    }

    /**
     * 更新自更新检测拉取型定时器配置。
     */
    public void applySelfUpdateTimerConfig(TimerCfg timerCfg, HashMap changeMap) {
        if (null == timerCfg)
            return;

        int oldInterval = AppConfig.getInstance().getInt("self_update_check_interval", -1);
        byte oldRetryPolicy = AppConfig.getInstance().getByte("self_update_check_retry", (byte) -1);
        if (oldInterval != timerCfg.interval) {
            changeMap.put("self_update_check_interval", timerCfg.interval);
            AppConfig.getInstance().putValue("self_update_check_interval", timerCfg.interval);
        }

        if (oldRetryPolicy != timerCfg.retryPolicy) {
            changeMap.put("self_update_check_retry", timerCfg.retryPolicy);
            AppConfig.getInstance().putValue("self_update_check_retry", timerCfg.retryPolicy);
        }
    }

    /**
     * 更新统计上报配置。
     */
    public void applyStatConfig(StatCfg statCfg, HashMap changeMap) {
        if (null == statCfg)
            return;

        // 网络情况
        byte netType = statCfg.netType;

        // 是否允许上报
        byte oldFlag = AppConfig.getInstance().getReportNetType(netType);
        // The report flag and size are stored per network type, so their change keys carry it:
        // netType 2 gives "ST_netType_2" and "ST_size_2". The report interval below is one value
        // shared by all network types.
        if (statCfg.reportFlag != oldFlag)

        {
            changeMap.put("ST_netType_" + netType, statCfg.reportFlag);
            AppConfig.getInstance().setReportNetType(netType, statCfg.reportFlag);
        }

        // 上报包最大值
        int oldSize = AppConfig.getInstance().getReportSize(netType);
        if (statCfg.maxReportSize != oldSize) {
            changeMap.put("ST_size_" + netType, statCfg.maxReportSize);
            AppConfig.getInstance().setReportSize(netType, statCfg.maxReportSize);
        }

        // 统计上传间隔区间
        int oldPeriod = AppConfig.getInstance().getStReportInterval();
        if (statCfg.reportInterval != oldPeriod) {
            changeMap.put("ST_interval", statCfg.reportInterval);
            AppConfig.getInstance().setStReportInterval(statCfg.reportInterval);
        }

    }

    /**
     * 更新下载配置。
     */
    public void applyDownloadConfig(DownloadCfg downloadCfg, HashMap changeMap) {
        if (null == downloadCfg)
            return;

        // These values are written for downloadCfg.type without comparing them to the old ones.
        // changeMap is left untouched, so listeners hear nothing about download settings.
        AppConfig.getInstance().setSocketBuffer(downloadCfg.type,downloadCfg.socketBufferSize);
        AppConfig.getInstance().setNotifyLength(downloadCfg.type,downloadCfg.notifyLength);
        AppConfig.getInstance().setSaveLength(downloadCfg.type,downloadCfg.saveLength);
    }

    /**
     * 通知监听器配置修改.
     * 
     * @param changeMap 修改的配置映射，key:配置名字 ,value:修改的新值。
     */
    public void notifyListeners(HashMap changeMap) {
        // Listeners run on the calling thread in registration order. A reference that the
        // collector has cleared but addListener has not yet purged returns null and is skipped.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ConfigListener listener = (ConfigListener) ((WeakReference) it.next()).get();
            if (null != listener) {
                listener.onConfigChanged(changeMap);
            }
        }
    }

    /**
     * 更新webview配置
     */
    public void applyWebviewConfig(WebviewCfg webviewCfg, HashMap changeMap) {

        // Unlike the timer and stat methods, this one records the webview JSON in changeMap on
        // every call with a non-null config, even when it equals the stored value.
        if (webviewCfg != null) {
            AppConfig.getInstance().setWebviewConfigJson(webviewCfg.configJson);
            changeMap.put("key_webview_config_json", webviewCfg.configJson);
        }
    }


}
