/*
 * Routes taps on notifications. The service is started with an Intent whose "notification_id"
 * extra picks an action, and handleIntent dispatches on it: download or update pages, an app
 * launch, a self-update install, or, for push cards, a deep link built from the serialized
 * ActionUrl. Page openings go through openTargetPage, which builds a "tmast" URI via
 * LinkDispatcher and starts a new-task activity tagged with a page id. Push clicks also collapse
 * the status bar by reflection and feed StatReporter and ReportConfig through
 * reportNotificationClick, whose stat page id matches the tag put on the launched intent.
 * Subclasses react to id 110 through onNotificationAction.
 */
package com.tencent.assistant.manager.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.link.UriRouter;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.stat.ReportConfig;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class AbstractNotificationService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start delivers one click, and handleIntent runs on it before the superclass call.
        handleIntent(intent);
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns false only for a null intent; every other intent returns true, including unknown ids
     * that fall to default. Ids 101, 102, 109 and 113 all open the download manager (type 0).
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        // A missing extra yields -1, which matches no case and falls to default.
        int notificationId = intent.getIntExtra("notification_id", -1);
        switch (notificationId) {
            case 101:
            case 102:
                openTargetPage(0);
                break;
            case 103:
                DownloadProxy.getInstance().restoreAll(true);
                break;
            case 104:
                openTargetPage(1);
                break;
            case 105:
                openTargetPage(2);
                break;
            case 107:
                // Silent-install tasks are cleared first; an empty or missing "notification_data"
                // package name means they are only cleared and nothing is launched.
                NotificationBar.getInstance().clearSilentInstallTasks();
                String pkgName = intent.getStringExtra("notification_data");
                if (!TextUtils.isEmpty(pkgName)) {
                    DownloadMiddleResolver.launchApp(pkgName);
                }
                break;
            case 109:
            case 113:
                openTargetPage(0);
                break;
            case 110:
                onNotificationAction();
                break;
            case 111:
                startMainActivity();
                break;
            case 112:
            case 115:
            case 1113:
                // Push card clicks. For cards built by PushNotificationCard, the last value put
                // under "notification_push_id" is the int notificationId, so getIntExtra returns
                // it and the card's own notification is cancelled. A long stored under that key is
                // not returned by getIntExtra, which then gives -1 and skips the cancel.
                NotificationManager mgr = (NotificationManager) AstApp.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                int pushId = intent.getIntExtra("notification_push_id", -1);
                if (-1 != pushId) {
                    mgr.cancel(pushId);
                }
                // The shade is collapsed even when no action URL follows, so a tap always closes
                // it.
                collapseStatusBar();
                ActionUrl actionUrl = (ActionUrl) intent.getSerializableExtra("notification_action");
                // Without an action URL nothing is launched or reported, though the notification
                // has already been cancelled.
                if (actionUrl != null && !TextUtils.isEmpty(actionUrl.getUrl())) {
                    String url = actionUrl.getUrl();
                    if (!url.contains("?")) {
                        url = url + UriRouter.querySuffix;
                    } else {
                        url = url + UriRouter.paramSuffix;
                    }
                    Uri uri = Uri.parse(url);
                    Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 统计
                    // NotificationBar stores a long push id for 115; cards store an int under this key.
                    long clickedPushId = intent.getLongExtra("notification_push_id", intent.getIntExtra("notification_push_id", 0));
                    // The update push (112) is tagged as page 201003. Other pushes are tagged 2014
                    // and also carry a StatInfo whose extraInfo holds the push id as text.
                    if (notificationId == 112) {
                        actionIntent.putExtra("preActivityTagName", 201003);
                    } else {
                        actionIntent.putExtra("preActivityTagName", 2014);
                        StatInfo statInfo = new StatInfo(Integer.valueOf(2014).intValue());
                        statInfo.extraInfo = clickedPushId + "";
                        actionIntent.putExtra("statInfo", statInfo);
                    }
                    // The ActionUrl object itself is passed along under its full key so the target
                    // page can read it.
                    actionIntent.putExtra("com.tencent.assistant.ACTION_URL", actionUrl);
                    AstApp.getInstance().startActivity(actionIntent);
                    // notificationId is passed as both the notification id and the click id. The
                    // "notification_push_extra" extra carries the card key built by
                    // PushNotificationCard.
                    reportNotificationClick(notificationId, notificationId, clickedPushId, intent
                            .getStringExtra("notification_push_extra"), intent
                            .getByteArrayExtra("notification_push_recommend_id"));
                }
                break;
            case 114:
                // Id 114 calls addSelfUpdateStatusBar, then hands the first download task found
                // for this app's own package to installTask. With no such task, only the status
                // bar call happens.
                NotificationBar.getInstance().addSelfUpdateStatusBar(false, false, 0);
                List<DownloadInfo> selfTasks = DownloadProxy.getInstance().getTasksByPackage(AstApp.getInstance().getPackageName());
                if (selfTasks != null && selfTasks.size() > 0) {
                    DownloadInfo downloadInfo = selfTasks.get(0);
                    DownloadMiddleResolver.installTask(downloadInfo, false);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 折叠下拉栏.
     */
    private void collapseStatusBar() {
        // StatusBarManager is reached by reflection: API 16 and lower use collapse(), later
        // versions use collapsePanels(). Any exception is caught and logged, so click handling
        // still goes on.
        int currentapiVersion = Build.VERSION.SDK_INT;

        try {
            Object statusBarService = getSystemService("statusbar");
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = null;
            // With no "statusbar" service nothing is invoked, but the log line still prints.
            if (statusBarService != null) {
                if (currentapiVersion <= 16) {
                    collapse = statusbarManager.getMethod("collapse");
                } else {
                    collapse = statusbarManager.getMethod("collapsePanels");
                }
                collapse.setAccessible(true);
                collapse.invoke(statusBarService);
            }

            XLog.i("James", "collapseStatusBar");

        } catch (Exception ex) {
            ex.printStackTrace();
            XLog.i("James", ex.toString());
        }
    }

    /**
     * 通知点击回调.
     */
    protected void onNotificationAction() {

    }

    /**
     * 打开主界面.
     */
    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AstApp.getInstance().startActivity(intent);
    }

    /**
     * 打开通知的内容页面.
     *
     * @param type 0 下载管理;1 应用更新;2 详情页面;3 应用更新(来自推送)
     */
    private void openTargetPage(int type) {

        // Type 0 adds DOWNLOAD_PARAM as both key and value and targets "download". Type 1 targets
        // "update" with no params. Type 2 targets "appdetails" for this app's own package. Type 3
        // targets "update" with tag 201003 and a "pushToUpdate" param. Any other type leaves uri
        // null, so nothing starts.
        HashMap<String, String> map = new HashMap<String, String>();
        Uri uri = null;
        // Page tag 2000 goes on every launched intent unless type 3 replaces it.
        int tagId = 2000;
        switch (type) {
            case 0:
                map.put(ConfigKeys.DOWNLOAD_PARAM, ConfigKeys.DOWNLOAD_PARAM);
                uri = LinkDispatcher.buildUri("tmast", "download", map);
                break;
            case 1:
                uri = LinkDispatcher.buildUri("tmast", "update", map);
                break;
            case 2:
                List<DownloadInfo> taskList = DownloadProxy.getInstance().getTasksByPackage(AstApp.getInstance().getPackageName());
                if (taskList != null && taskList.size() > 0) {
                    map.put(ConfigKeys.PACKAGE_NAME_PARAM, AstApp.getInstance().getPackageName());
                    // The app id comes from the first task only; any later tasks for the package
                    // are ignored.
                    map.put(ConfigKeys.APP_ID_PARAM, String.valueOf(taskList.get(0).appId));
                    uri = LinkDispatcher.buildUri("tmast", "appdetails", map);
                } else {
                    // With no self task there is no detail page to open, so the self-update status
                    // bar is posted instead and uri stays null.
                    NotificationBar.getInstance().addSelfUpdateStatusBar(false, false, 0);
                }
                break;
            case 3:
                tagId = 201003;
                map.put("pushToUpdate", String.valueOf(tagId));
                uri = LinkDispatcher.buildUri("tmast", "update", map);
                break;
            default:
                break;
        }

        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("preActivityTagName", tagId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AstApp.getInstance().startActivity(intent);
        }
    }

    /**
     * Reports the click, then records pushId through ReportConfig.setLastTime and sets level 4 for
     * the update push (112) or 7 for every other id.
     */
    private void reportNotificationClick(int notiId, int clickId, long pushId, String extra, byte[] pushRecommendId) {
        reportClickStat(notiId, clickId, pushId, extra, pushRecommendId);
        ReportConfig.setLastTime(pushId);
        if (notiId == 112) {
            ReportConfig.setLevel((byte) 4);
        } else {
            ReportConfig.setLevel((byte) 7);
        }
    }

    private void reportClickStat(int notiId, int clickId, long pushId, String extra, byte[] pushRecommendId) {
        // Page 201003 for id 112, otherwise 2014, matching the preActivityTagName set on the
        // launched intent. pushId is sent both as a number and as its decimal text.
        int page = 2014;
        if (notiId == 112) {
            page = 201003;
        }
        StatReporter.getInstance().reportAdvAction(page, 2000, "03_001", 200, pushId, extra,
                pushRecommendId, "10", pushId + "");
    }
}
