/*
 * Reads and writes per-channel settings, mostly in AppConfig, where a default applies unless a
 * stored value replaces it. A few flags are also kept in a private SharedPreferences file from
 * getSettingsPreferences. Their setters write both stores, and their getters accept a flag from
 * either store. Some defaults come from channel configuration, resources, root status or the build
 * type, and two upgrade intervals are stored in seconds and returned in milliseconds. The fee
 * alarm flag is cached in a static field after its first read.
 */
package app.tencent.assistant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.silentinstall.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qd.tencent.market.manager.ChannelInfoProxy;

/**
 * setting options for all channels
 */
public class ChannelSettings {

    /**
     * The field is null until the first read. After that only setNeverShowFeeAlarm changes it, so
     * edits made directly to either store are not seen later in this process.
     */
    private static Boolean feeAlarmCache = null;

    /**
     * 非wifi网络状态下是否不需要再提示弹框
     * 
     * @return
     */
    public final static boolean isNeverShowFeeAlarm() {
        if (feeAlarmCache == null) {
            // The cached value is true when either the preferences flag or the AppConfig flag is
            // set.
            feeAlarmCache =
                    (getSettingsPreferences().getBoolean("dialog_check_value", false) || AppConfig
                            .getInstance().getBoolean(
                                    "channel_key_never_show_fee_alarm", false)) ? true : false;
        }
        return feeAlarmCache;
    }

    public final static void setNeverShowFeeAlarm() {
        // The cache is updated first, then true is written to both stores, so isNeverShowFeeAlarm
        // also returns true after a restart.
        feeAlarmCache = true;
        getSettingsPreferences().edit().putBoolean("dialog_check_value", feeAlarmCache).commit();
        AppConfig.getInstance().putValue("channel_key_never_show_fee_alarm", feeAlarmCache);
    }

    
    public final static boolean shouldShowFeeAlarm() {
        // When the channel disables the alarm dialog, this returns true. Otherwise it returns the
        // stored never-show flag from isNeverShowFeeAlarm.
        if ( ChannelInfoProxy.getInstance().isAlarmDialogEnabled()) {
            return isNeverShowFeeAlarm();       
        } else {
            return true; 
        }
    }
    
    /**
     * 是否主动请求ROOT后自动升级开关
     * 
     * @return
     */
    public final static boolean isRequestAutoUpdate() {
        // The default is true when the app can install packages or the device is recorded as
        // rooted. A value saved by setRequestAutoUpdate replaces it.
        boolean autoUpdate = PackageUtils.hasInstallPermission(AstApp.getInstance()) ||
                AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED;

        return AppConfig.getInstance().getBoolean("channel_key_request_auto_update_app",
                autoUpdate);
    }

    public final static void setRequestAutoUpdate(boolean auto) {
        AppConfig.getInstance().putValue("channel_key_request_auto_update_app", auto);
    }

    /**
     * 自动更新安装开关是否被手动静默
     * 
     * @return
     */
    public static boolean isAutoUpdateSwitchManualChanged() {
        return AppConfig.getInstance().getBoolean(
                "channel_auto_update_switch_manul_changed", false);
    }

    /**
     * 自动更新安装开关手动被手动静默
     */
    public static void setAutoUpdateSwitchManualChanged() {
        AppConfig.getInstance().putValue("channel_auto_update_switch_manul_changed", true);
    }

    /**
     * 上一次用户应用信息上报时间戳
     * 
     * @return
     */
    public static long getLastReportUserAppTime() {
        return AppConfig.getInstance().getLong("channel_key_last_report_user_app_time", 0);
    }

    public static void setLastReportUserAppTime(long time) {
        AppConfig.getInstance().putValue("channel_key_last_report_user_app_time", time);
    }

    /**
     * 用户应用信息上报频率
     * 
     * @return
     */
    public static long getReportUserAppInterval() {
        return AppConfig.getInstance().getLong("channel_key_report_user_app_inteval",
                21600L);
    }

    /**
     * 上报上来的qimei
     * 
     * @return
     */
    public static String getTerminalInfoQimei() {
        return AppConfig.getInstance().getString("channel_key_terminal_info_qimei", "");
    }

    public static void setTerminalInfoQimei(String qimei) {
        AppConfig.getInstance().putValue("channel_key_terminal_info_qimei", qimei);
    }

    /**
     * 第一次启动
     * 
     * @return
     */
    public final static boolean isFirstLaunch() {
        // A stored time of 0, which is also the default, means no first-launch time has been saved
        // yet.
        return getFirstLaunchTime() == 0;
    }

    /**
     * 第一次启动时间
     * 
     * @return
     */
    public final static long getFirstLaunchTime() {
        return AppConfig.getInstance().getLong("channel_key_first_launch_time", 0);
    }

    public final static void setFirstLaunchTime(long timeMs) {
        AppConfig.getInstance().putValue("channel_key_first_launch_time", timeMs);
    }

    /**
     * 第一次启动后多长时间内不检查自升级，单位为ms
     * 
     * @return
     */
    public final static long getSelfUpgradeIntervalFirstLaunch() {
        // The stored value is in seconds. Multiplying by the long result keeps the arithmetic in
        // long, so the default 86400 gives 86400000 ms without int overflow.
        return 1000 * AppConfig.getInstance().getLong(
                "channel_key_self_upgrade_interval_first_lauch", 86400L);
    }

    /**
     * 上次自升级后多长时间内不检查自升级，单位为ms
     * 
     * @return
     */
    public final static long getIntervalSinceLastSelfUpgrade() {
        // This uses the same seconds-to-milliseconds conversion: the default 259200 becomes
        // 259200000 ms.
        return 1000 * AppConfig
                .getInstance()
                .getLong("channel_key_interval_since_last_self_upgrade", 259200L);
    }

    /**
     * 忽略自升级的时间
     */
    public final static void setIgnoreUpgradeTime(long time) {
        AppConfig.getInstance().putValue("channel_key_ignore_upgrade_time", time);
    }

    public final static long getIgnoreUpgradeTime() {
        return AppConfig.getInstance().getLong("channel_key_ignore_upgrade_time", 0);
    }

    /**
     * 使用条款和隐私声明url
     * 
     * @return
     */
    public final static String getTermsAndPrivacyUrl() {
        String url = AstApp.getInstance().getString(R.string.channel_about_policy_url);
        // The URL from the string resource is only the default; a configured value wins.
        return AppConfig.getInstance().getString("channel_key_terms_and_privacy_url", url);
    }

    /**
     * 消息检查时间间隔
     * 
     * @return
     */
    public final static int getPushCheckInterval() {
        // The default depends on the build, 7200 for dev builds and 14400 otherwise, and no unit
        // conversion is applied here.
        int interval =
                AppConfig
                        .getInstance()
                        .getInt(
                                "channel_key_push_check_interval",
                                Global.isDevBuild() ? 7200
                                        : 14400);
        return interval;
    }

    /**
     * 是否还未点过搜索跳转，默认值是true
     * 
     * @return
     */
    public static boolean isFirstSearchAction() {
        return AppConfig.getInstance().getBoolean("channel_is_first_search_action", true);
    }

    /**
     * 已经点过搜索跳转，置false
     */
    public static void clearFirstSearchAction() {
        AppConfig.getInstance().putValue("channel_is_first_search_action", false);
    }

    /**
     * 自升级查询间隔时间
     * 
     * @return
     */
    public static int getSelfUpgradeInterval() {
        return AppConfig.getInstance().getInt("channel_key_self_upgrade_interval",
                14400);
    }

    /**
     * 返回点击过的搜索提示
     * 
     * @return
     */
    public static List getClickedSearchBarHotwords() {
        // The stored string is split on @@@ and empty pieces are dropped. Trailing separators
        // leave no empty entries because String.split discards them, and a missing value gives an
        // empty list.
        List hotwords = new ArrayList();
        String stored = AppConfig.getInstance().getString(
                "channel_key_clicked_search_bar_hotwords", "");
        if (!TextUtils.isEmpty(stored)) {
            String[] array = stored.split("@@@");
            for (String word : array) {
                if (!TextUtils.isEmpty(word)) {
                    hotwords.add(word);
                }
            }
        }
        return hotwords;
    }

    /**
     * 保存点击过的搜索hotword列表
     * 
     * @param hotwords
     */
    public static void setClickedSearchBarHotwords(List hotwords) {
        // Each non-empty word is followed by @@@. For example, [a, "", b] is stored as a@@@b@@@
        // and read back by getClickedSearchBarHotwords as [a, b].
        StringBuilder sb = new StringBuilder();
        Iterator it = hotwords.iterator();
        while (it.hasNext()) {
            String word = (String) it.next();
            if (!TextUtils.isEmpty(word)) {
                sb.append(word).append("@@@");
            }
        }
        AppConfig.getInstance().putValue("channel_key_clicked_search_bar_hotwords",
                sb.toString());
    }

    /**
     * 是否显示过必备应用
     * 
     * @return
     */
    public static boolean isEssentialAppsNotShown() {
        // This returns true once either store records the essential apps as shown: the preferences
        // flag cleared to false, or the AppConfig flag set to true. markEssentialAppsShown writes
        // both.
        return !getSettingsPreferences().getBoolean("RequirementFlag", true) || AppConfig.getInstance().getBoolean(
                "channel_key_is_essential_apps_shown", false);
    }

    /**
     * 记录已经显示过必备应用，置false
     */
    public static void markEssentialAppsShown() {
        getSettingsPreferences().edit().putBoolean("RequirementFlag", false).commit();
        AppConfig.getInstance().putValue("channel_key_is_essential_apps_shown", true);
    }

    public static SharedPreferences getSettingsPreferences() {
        // This private-mode file holds the flags kept outside AppConfig. The setters here use
        // commit(), so each write finishes before they return.
        return AstApp.getInstance()
                .getSharedPreferences("com.tencent.android.qqplaza.settings",
                        Activity.MODE_PRIVATE);
    }

    public static boolean isWriteLogToLocal() {
        return getSettingsPreferences().getBoolean("write_log_to_local", false);
    }

    public static void setWriteLogToLocal(boolean isChecked) {
        getSettingsPreferences().edit().putBoolean("write_log_to_local", isChecked).commit();
    }

    private static final boolean isNeverShowApWifiAlarm() {
        return AppConfig.getInstance().getBoolean(
                "channel_key_never_show_APWifi_alarm", false);
    }

    public final static void setNeverShowApWifiAlarm() {
        AppConfig.getInstance().putValue("channel_key_never_show_APWifi_alarm", true);
    }

    public final static boolean shouldShowApWifiAlarm() {
        // The alarm is shown only when the channel allows alarm dialogs and no never-show flag has
        // been stored.
        return ChannelInfoProxy.getInstance().isAlarmDialogEnabled() && !isNeverShowApWifiAlarm();
    }

    /**
     * @return 下载完成时，是否验签。默认不验签
     */
    public final static boolean isValidateDownloadedApk() {
        return AppConfig.getInstance().getBoolean(
                "channel_validate_downloaded_apk", false);
    }

    /**
     * @return 下载失败的情形下是否验签。默认不验签
     */
    public final static boolean isValidateDownloadedApkFailedDownload() {
        return AppConfig.getInstance().getBoolean(
                "channel_validate_downloaded_apk_failed_download", false);
    }

    /**
     * 是否弹框提示打开应用，默认值由渠道配置决定
     */
    public static final boolean isShowOpenAppPrompt() {
        // Channel configuration supplies the default, and a value stored by setShowOpenAppPrompt
        // replaces it.
        boolean b=ChannelInfoProxy.getInstance().isShowOpenAppPrompt();
        return AppConfig.getInstance().getBoolean(
                "channel_key_is_show_open_app_prompt", b);
    }

    public static final void setShowOpenAppPrompt(boolean isShow) {
        AppConfig.getInstance().putValue("channel_key_is_show_open_app_prompt", isShow);
    }

    /**
     * 左侧按钮是否执行返回，默认false
     */
    public static final boolean isLeftBtnGoBack() {
        return AppConfig.getInstance()
                .getBoolean("channel_key_left_btn_go_back", false);
    }

    /**
     * 应用用量白名单
     */
    public static final String getAppUsageWhiteList() {
        // The default is a comma-separated list of package names, used only when nothing is stored
        // under this key.
        return AppConfig
                .getInstance()
                .getString(
                        "channel_key_app_usage_white_list",
                        "com.yulong.android.coolmart,com.wandoujia.phoenix2,com.qihoo.appstore,com.baidu.appsearch,com.tencent.android.qqdownloader");
    }

    /**
     * 是否再wifi更新时显示安装消息
     * 
     * @return
     */
    public static boolean isWifiUpdateCanShowInstallNotification() {
        boolean isCan = true;
        try {
            // The bool resource gives the default when nothing is stored under this key.
            isCan = AppConfig.getInstance().getBoolean(
                    "wifi_update_can_show_install_notification",
                    AstApp.getInstance().getResources()
                            .getBoolean(R.bool.wifi_update_can_show_install_notification));
        } catch (Exception e) {
            // 读取失败时保持默认值true
        }
        return isCan;
    }
}
