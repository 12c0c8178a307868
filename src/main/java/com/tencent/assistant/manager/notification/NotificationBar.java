/*
 * Keeps the app's status-bar notifications in step with download, self-update, silent-install,
 * photo-backup and push events. The singleton registers itself as a UI event listener when it is
 * built. handleUIEvent then routes each event code to an add...StatusBar method. That method
 * either builds a Notification through NotificationBuilder and posts or cancels it under a fixed
 * id, or passes title, content, ticker and id to DownloadingService or SelfUpdateService through a
 * start intent. silentInstallTasks is shared with ApkInstallListener, which removes packages from
 * it and asks for the success notification to be rebuilt. Ids 109 and 113 replace each other, and
 * self-update uses id 105 or 114 depending on progress.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.service.SelfUpdateService;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationBar implements UIEventListener {
    public static int BASE_ID = 10700;
    private static NotificationBar instance;
    private Context context;
    private LocalApkListenerAdapter localApkListener;
    NotificationManager notificationManager;
    /**
     * Maps package name to app name for non-silent install tasks that have finished. It is null
     * until the first 1023 event and null again after clearSilentInstallTasks, so every reader
     * checks for null first.
     */
    NotificationItemMap silentInstallTasks;

    private NotificationBar() {
        // The listener must exist before registerUIEvents runs, because that method hands it to
        // LocalResManager.
        this.localApkListener = new ApkInstallListener(this);
        this.context = AstApp.getInstance();
        // "notification" is Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
        registerUIEvents();
    }

    /**
     * Lazily creates the one instance under the class lock. Construction registers this object for
     * UI events, which is why it runs only once.
     */
    public static synchronized NotificationBar getInstance() {
        NotificationBar notificationBar;
        synchronized (NotificationBar.class) {
            if (instance == null) {
                instance = new NotificationBar();
            }
            notificationBar = instance;
        }
        return notificationBar;
    }

    public void cancelAll() {
        // Stops DownloadingService, then cancels the fixed ids this class uses. Push notifications
        // are posted under their push id instead.
        DownloadingService.stop(this.context);
        this.notificationManager.cancel(101);
        this.notificationManager.cancel(102);
        this.notificationManager.cancel(103);
        this.notificationManager.cancel(105);
        this.notificationManager.cancel(106);
        this.notificationManager.cancel(107);
        this.notificationManager.cancel(108);
        this.notificationManager.cancel(109);
        this.notificationManager.cancel(110);
        this.notificationManager.cancel(111);
        this.notificationManager.cancel(113);
        this.notificationManager.cancel(114);
    }

    public void addPhotoBackupStatusBar(int state) {
        Notification notification;
        String string = this.context.getResources().getString(R.string.app_name);
        // State 0 picks the start string, 1 the success string and -1 the failed string. Any other
        // value leaves the content null, which NotificationBuilder turns into empty text.
        String string2 = state == 0 ? this.context.getResources().getString(R.string.photo_backup_start) : state == 1 ? this.context.getResources().getString(R.string.photo_backup_success) : state == -1 ? this.context.getResources().getString(R.string.photo_backup_failed) : null;
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.putExtra("notification_id", 110);
        // 268435456 is PendingIntent.FLAG_UPDATE_CURRENT. Reusing request code 110 therefore
        // updates the extras of an existing PendingIntent instead of keeping the old ones; the
        // same holds for the other request codes below.
        PendingIntent service = PendingIntent.getService(this.context, 110, intent, 268435456);
        notification = NotificationBuilder.buildNotification(this.context, true, string, string2, string2, service, false);
        if (notification != null) {
            this.notificationManager.notify(110, notification);
        }
    }

    public void addDownloadingStatusBar(boolean showTicker) {
        int count = 0;
        XLog.i("StatusBarManager", "addDownloadingStatusBar");
        List downloadingList = DownloadProxy.getInstance().getDownloadingList();
        if (downloadingList != null) {
            count = downloadingList.size();
        }
        // With no active downloads, DownloadingService is started with born=false and nothing is
        // posted here.
        if (count <= 0) {
            Intent intent = new Intent(this.context, DownloadingService.class);
            intent.putExtra("born", false);
            this.context.startService(intent);
            return;
        }
        String title;
        // A lone download of this app's own package is shown only as the self-update notification,
        // so no downloading notification is built for it.
        if (count == 1) {
            DownloadInfo downloadInfo = (DownloadInfo) downloadingList.get(0);
            if (downloadInfo.packageName.equals(AstApp.getInstance().getPackageName())) {
                if (showTicker) {
                    addSelfUpdateStatusBar(true, true, SimpleDownloadInfo.progressPercent(downloadInfo));
                } else {
                    addSelfUpdateStatusBar(false, true, SimpleDownloadInfo.progressPercent(downloadInfo));
                }
                return;
            }
            title = this.context.getResources().getString(R.string.downloading_notification_one_title, new Object[]{downloadInfo.displayName});
        } else {
            title = this.context.getResources().getString(R.string.downloading_notification_more_title, new Object[]{Integer.valueOf(count)});
        }
        String content;
        // With several downloads, the content lists display names separated by " 、", e.g. A, B, C
        // gives "A 、B 、C". An empty name is skipped, but if it is the last one the separator
        // before it stays, e.g. A then "" gives "A 、".
        if (count > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            while (i < count) {
                DownloadInfo taskInfo = (DownloadInfo) downloadingList.get(i);
                // A single null task or null package name aborts the whole update, leaving
                // whatever was shown before.
                if (taskInfo == null || taskInfo.packageName == null) {
                    return;
                }
                if (!TextUtils.isEmpty(taskInfo.displayName)) {
                    stringBuilder.append(taskInfo.displayName);
                    if (i != count - 1) {
                        stringBuilder.append(" 、");
                    }
                }
                // This app's own package, when it is one of several downloads, also refreshes the
                // self-update notification and still stays in the downloading text.
                if (taskInfo.packageName.equals(AstApp.getInstance().getPackageName())) {
                    if (showTicker) {
                        addSelfUpdateStatusBar(true, true, SimpleDownloadInfo.progressPercent(taskInfo));
                    } else {
                        addSelfUpdateStatusBar(false, true, SimpleDownloadInfo.progressPercent(taskInfo));
                    }
                }
                i++;
            }
            content = stringBuilder.toString();
        } else {
            content = this.context.getResources().getString(R.string.downloading_notification_content);
        }
        // The ticker is the title only when asked for. Everything goes to DownloadingService with
        // born=true and id 101 rather than being posted here.
        String ticker = showTicker ? title : null;
        Intent intent2 = new Intent(this.context, DownloadingService.class);
        intent2.putExtra("born", true);
        intent2.putExtra("title", title);
        intent2.putExtra("content", content);
        intent2.putExtra("ticker", ticker);
        intent2.putExtra("notification_id", 101);
        this.context.startService(intent2);
    }

    public void addSilentInstallingStatusBar(String appName, boolean show) {
        Notification buildNotification;
        XLog.i("StatusBarManager", "addSilentInstallingStatusBar");
        // An empty name or show=false cancels 106, so callers hide this notification by passing
        // show=false.
        if (TextUtils.isEmpty(appName) || !show) {
            this.notificationManager.cancel(106);
            return;
        }
        String string = this.context.getResources().getString(R.string.silent_install_notification_title, new Object[]{appName});
        // The notification is ongoing and not auto-cancelled, and its content intent wraps an
        // empty Intent. Tapping it does not dismiss it; it stays until 106 is cancelled.
        PendingIntent activity = PendingIntent.getActivity(this.context, 106, new Intent(), 268435456);
        buildNotification = NotificationBuilder.buildNotification(this.context, false, string, null, string, activity, true);
        if (buildNotification != null) {
            this.notificationManager.notify(106, buildNotification);
        }
    }

    public void addSilentInstallSucStatusBar(boolean showTicker) {
        Notification notification;
        XLog.i("StatusBarManager", "addSilentInstallSucStatusBar");
        // With nothing recorded (null or empty map), 107 is cancelled and the method stops.
        // ApkInstallListener relies on this to clear the notification once every recorded package
        // is gone.
        if (this.silentInstallTasks == null || this.silentInstallTasks.isEmpty()) {
            this.notificationManager.cancel(107);
            return;
        }
        this.notificationManager.cancel(107);
        String content = this.silentInstallTasks.joinValues();
        int size = this.silentInstallTasks.size();
        String singleKey;
        String string;
        // With one task, the title carries its app name, the content is a fixed string, and the
        // package name goes to NotificationService as notification_data. With several, e.g. {a:
        // Alpha, b: Beta}, the title shows count 2, the content is "Alpha、Beta" and no data is
        // sent.
        if (size == 1) {
            singleKey = this.silentInstallTasks.getSingleKey();
            string = this.context.getResources().getString(R.string.silent_install_suc_notification_single_title, new Object[]{content});
            content = this.context.getResources().getString(R.string.silent_install_suc_notification_single_content);
        } else {
            string = this.context.getResources().getString(R.string.silent_install_suc_notification_more_title, new Object[]{Integer.valueOf(size)});
            singleKey = null;
        }
        String ticker = showTicker ? string : null;
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.putExtra("notification_id", 107);
        intent.putExtra("notification_data", singleKey);
        PendingIntent service = PendingIntent.getService(this.context, 107, intent, 268435456);
        notification = NotificationBuilder.buildNotification(this.context, true, string, content, ticker, service, false);
        if (notification != null) {
            this.notificationManager.notify(107, notification);
        }
    }

    /**
     * Empties and drops the map; the next 1023 event creates a fresh one.
     */
    public void clearSilentInstallTasks() {
        if (this.silentInstallTasks != null) {
            this.silentInstallTasks.clear();
            this.silentInstallTasks = null;
        }
    }

    public void addNetworkSwitchPausesStatusBar(boolean show, int failedCount) {
        Notification notification;
        XLog.i("StatusBarManager", "addNetworkSwitchPausesStatusBar");
        // show=false or no failures cancels 109. Otherwise 113 is cancelled first, so the two
        // failure notifications replace each other.
        if (!show || failedCount <= 0) {
            this.notificationManager.cancel(109);
            return;
        }
        this.notificationManager.cancel(113);
        String string = this.context.getResources().getString(R.string.fail_notification_title, new Object[]{Integer.valueOf(failedCount)});
        String string2 = this.context.getResources().getString(R.string.fail_notification_network_alter_content);
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.putExtra("notification_id", 109);
        PendingIntent service = PendingIntent.getService(this.context, 109, intent, 268435456);
        notification = NotificationBuilder.buildNotification(this.context, true, string, string2, string, service, false);
        if (notification != null) {
            this.notificationManager.notify(109, notification);
        }
    }

    public void addNetWorkDisconnectedStatusBar(boolean showTicker, int failedCount) {
        Notification notification;
        XLog.i("StatusBarManager", "addNetWorkDisconnectedStatusBar");
        // A zero or negative count only cancels 113. handleUIEvent passes -1 to clear it once the
        // network is back.
        if (failedCount <= 0) {
            this.notificationManager.cancel(113);
            return;
        }
        this.notificationManager.cancel(109);
        String string = this.context.getResources().getString(R.string.fail_notification_title, new Object[]{Integer.valueOf(failedCount)});
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.putExtra("notification_id", 113);
        PendingIntent service = PendingIntent.getService(this.context, 113, intent, 268435456);
        String ticker = showTicker ? string : null;
        notification = NotificationBuilder.buildNotification(this.context, true, string, null, ticker, service, false);
        if (notification != null) {
            this.notificationManager.notify(113, notification);
        }
    }

    public void addSelfUpdateStatusBar(boolean show, boolean showTicker, int progress) {
        // show=false only tells SelfUpdateService born=false.
        if (!show) {
            Intent intent = new Intent(this.context, SelfUpdateService.class);
            intent.putExtra("born", false);
            this.context.startService(intent);
            return;
        }
        // Nothing is shown unless a download task exists for this app's own package, and only the
        // first such task is checked.
        List tasksByPackage = DownloadProxy.getInstance().getTasksByPackage(AstApp.getInstance().getPackageName());
        if (tasksByPackage == null || tasksByPackage.size() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = (DownloadInfo) tasksByPackage.get(0);
        if (downloadInfo == null) {
            return;
        }
        // The paused wording wins when the first task is FAIL or PAUSED, or when
        // SelfUpdateManager's task is INIT, FAIL or PAUSED.
        boolean failedOrPaused = downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.FAIL || downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.PAUSED;
        DownloadInfo selfUpdateInfo = SelfUpdateManager.getInstance().getDownloadInfo();
        boolean selfUpdateStopped = selfUpdateInfo != null && (selfUpdateInfo.downloadState == SimpleDownloadInfo.DownloadState.INIT || selfUpdateInfo.downloadState == SimpleDownloadInfo.DownloadState.FAIL || selfUpdateInfo.downloadState == SimpleDownloadInfo.DownloadState.PAUSED);
        boolean paused = failedOrPaused || selfUpdateStopped;
        // A zero or negative progress from the caller is replaced by SelfUpdateManager's figure,
        // but only while not paused.
        if (!paused && progress <= 0) {
            progress = DownloadInfo.progressPercent(selfUpdateInfo);
        }
        String title;
        // Title choice: progress 45 gives the downloading message plus "  45%", and 0 gives the
        // bare message. 100 gives the success string, and so does a SUCC task whose progress is
        // outside 1..99. A value above 100 without SUCC gives an empty title.
        if (paused) {
            title = this.context.getResources().getString(R.string.selfupdate_notification_pause);
        } else if (progress > 0 && progress < 100) {
            title = this.context.getResources().getString(R.string.selfupdate_notification_msg) + "  " + String.valueOf(progress) + "%";
        } else if (progress != 100 && downloadInfo.downloadState != SimpleDownloadInfo.DownloadState.SUCC) {
            if (progress <= 0) {
                title = this.context.getResources().getString(R.string.selfupdate_notification_msg);
            } else {
                title = "";
            }
        } else {
            title = this.context.getResources().getString(R.string.selfupdate_notification_succ);
        }
        // Still downloading unless the progress is complete or the task already succeeded
        boolean downloading = progress != 100 && (downloadInfo == null || downloadInfo.downloadState != SimpleDownloadInfo.DownloadState.SUCC);
        String content = downloading ? this.context.getResources().getString(R.string.downloading_notification_content) : this.context.getResources().getString(R.string.sleftupdate_clickinstall);
        // While still downloading, id 105 is used with the downloading content. Once complete, id
        // 114 is used with the click-to-install content. A paused task at 40% still goes to 105.
        int notificationId = downloading ? 105 : 114;
        String ticker = showTicker ? title : null;
        Intent intent2 = new Intent(this.context, SelfUpdateService.class);
        intent2.putExtra("born", true);
        intent2.putExtra("title", title);
        intent2.putExtra("content", content);
        intent2.putExtra("ticker", ticker);
        intent2.putExtra("notification_id", notificationId);
        this.context.startService(intent2);
    }

    /**
     * The method is synchronized, so concurrent posts are serialized. Id 115 is replaced by the
     * current push id, cast from long to int, when push info exists. Every other id is cancelled
     * first and then posted again.
     */
    public synchronized void notifyById(int notificationId, Notification notification) {
        if (notification != null) {
            XLog.v("StatusBarManager", "notificationId:" + notificationId);
            if (115 == notificationId) {
                PushInfo pushInfo = PushMessageManager.getInstance().getPushInfo();
                if (pushInfo != null) {
                    notificationId = (int) pushInfo.id;
                }
                XLog.v("StatusBarManager", "push id int::" + notificationId);
            } else {
                this.notificationManager.cancel(notificationId);
            }
            this.notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Adds 1000, e.g. 7 gives 1007.
     */
    public static int toNotificationId(int id) {
        return id + 1000;
    }

    public void cancelById(int notificationId) {
        this.notificationManager.cancel(notificationId);
    }

    /**
     * Reports a push outcome under action 2014. With push info the extra is "id|template|result",
     * e.g. id 42, template 1, result 3 gives "42|1|3". Without push info the extra is only the
     * result and the id is 0.
     */
    private void reportPushEvent(int result) {
        PushInfo pushInfo = PushMessageManager.getInstance().getPushInfo();
        if (pushInfo == null) {
            StatReporter.getInstance().reportAction(2014, 2000, "-1", 100, 0L, "" + result, null);
            return;
        }
        StatReporter.getInstance().reportAction(2014, 2000, "-1", 100, pushInfo.id, pushInfo.id + "|" + (int) pushInfo.pushTemplate + "|" + result, null);
    }

    /**
     * Missing bundle keys read as 0 or null. Notification id 112 reports action 201003, 115
     * reports 2014, and any other id reports 2000. The extra is "pushId|type|template|shield".
     */
    private void reportPushFromBundle(Bundle bundle) {
        long pushId = bundle.getLong("st_key_push_pushid");
        byte[] recommendId = bundle.getByteArray("st_key_push_recommendid");
        int shieldType = bundle.getInt("st_key_push_shield_type");
        String pushType = bundle.getString("st_key_push_type");
        int templateType = bundle.getInt("st_key_push_template_type");
        int notificationId = bundle.getInt("st_key_push_noti_id");
        String extra = pushId + "|" + pushType + "|" + templateType + "|" + shieldType;
        int action;
        if (notificationId == 112) {
            action = 201003;
        } else if (notificationId == 115) {
            action = 2014;
        } else {
            action = 2000;
        }
        StatReporter.getInstance().reportAdvAction(action, 2000, "-1", 100, pushId, extra, recommendId, "10", "" + pushId);
    }

    public void addPushStatusBar(boolean show) {
        Notification createNotification;
        if (!show) {
            this.notificationManager.cancel(115);
            return;
        }
        // A disabled push flag drops the push without any report. A missing push or an empty title
        // is reported with result 3.
        if (NotificationSender.pushDisabled) {
            return;
        }
        PushInfo pushInfo = PushMessageManager.getInstance().getPushInfo();
        if (pushInfo == null || TextUtils.isEmpty(pushInfo.getTitle())) {
            reportPushEvent(3);
            return;
        }
        String title = pushInfo.getTitle();
        CharSequence content = pushInfo.getContent();
        // When there is an action URL, a push for a package already installed at that version or
        // newer is dropped silently. One that LinkDispatcher.handleIntent rejects is reported with
        // result 3 and cancelled.
        if (pushInfo.getActionUrl() != null && !TextUtils.isEmpty(pushInfo.getActionUrl().getUrl())) {
            Uri uri = Uri.parse(pushInfo.getActionUrl().getUrl());
            if (isLocalVersionNewer(pushInfo.getActionUrl().getUrl())) {
                XLog.v("StatusBarManager", "lowerversion software push, ignore");
                return;
            }
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            if (!LinkDispatcher.handleIntent(this.context, viewIntent)) {
                reportPushEvent(3);
                this.notificationManager.cancel(115);
                return;
            }
        }
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.putExtra("notification_id", 115);
        if (pushInfo.getActionUrl() != null) {
            intent.putExtra("notification_action", pushInfo.getActionUrl());
        }
        intent.putExtra("notification_push_id", pushInfo.id);
        if (pushInfo != null) {
            intent.putExtra("notification_push_extra", pushInfo.id + "|" + (int) pushInfo.pushTemplate + "|0");
        }
        // The push id is both the PendingIntent request code and the notification id. Different
        // pushes keep separate intents and notifications, while a repeat of the same id replaces
        // the old one.
        PendingIntent service = PendingIntent.getService(this.context, (int) pushInfo.id, intent, 268435456);
        createNotification = NotificationBuilder.createNotification(service, title, content, title, true, false);
        if (createNotification == null) {
            reportPushEvent(3);
            XLog.e("StatusBarManager", "null notification ,return");
            return;
        }
        PushNotificationCard.setPriority(createNotification);
        XLog.v("StatusBarManager", "id:" + (int) pushInfo.id);
        this.notificationManager.cancel((int) pushInfo.id);
        this.notificationManager.notify((int) pushInfo.id, createNotification);
        // After posting, the APN type, the push id and the current hour of day go to the
        // op_push_stat user action.
        Map<String, String> hashMap = new HashMap<>();
        NetworkUtils.detectApn();
        hashMap.put("apn", NetworkUtils.getApnType().toString());
        hashMap.put("push_id", String.valueOf(pushInfo.id));
        Time time = new Time();
        time.setToNow();
        hashMap.put("show_time", String.valueOf(time.hour));
        UserAction.onUserAction("op_push_stat", true, -1L, -1L, hashMap, true);
    }

    /**
     * Returns true only when the URL carries a pkg and a non-zero version and the installed
     * versionCode is at least that version. For example, version=120 against installed 130 gives
     * true, and against 110 gives false. Any exception is logged and yields false.
     */
    public boolean isLocalVersionNewer(String url) {
        try {
            Uri parse = Uri.parse(url);
            XLog.v("StatusBarManager", "testUri:" + parse);
            if (parse == null) {
                return false;
            }
            String queryParameter = parse.getQueryParameter("pkg");
            int parseIntValue = TextUtil.parseIntValue(parse.getQueryParameter("version"));
            XLog.v("StatusBarManager", "pkg:" + queryParameter + ", version:" + parseIntValue);
            if (queryParameter != null && parseIntValue != 0) {
                LocalApkInfo installedApkInfo = ApkUtil.getInstalledApkInfo(queryParameter);
                if (installedApkInfo != null && installedApkInfo.versionCode >= parseIntValue) {
                    XLog.v("StatusBarManager", "local version is higher than server");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.v("StatusBarManager", "", e);
        }
        XLog.v("StatusBarManager", "false");
        return false;
    }

    @Override
    public void handleUIEvent(Message message) {
        DownloadInfo downloadInfo;
        TaskBean taskBean;
        // Codes registered in registerUIEvents but not listed here, such as 1011, 1015, 1016,
        // 1017, 1028 and 1029, reach default and do nothing.
        switch (message.what) {
            case 1001:
                // 1001 and 1007 act only when the network is up: they refresh downloads with a
                // ticker and clear 113 by passing -1.
                if (NetworkUtils.isNetworkAvailable()) {
                    updateDownloadingBar(true, message);
                    addNetWorkDisconnectedStatusBar(false, -1);
                    return;
                }
                return;
            // 1002, 1004 and 1005 refresh the self-update notification only when the message key
            // names this app's own task. 1004 also refreshes the download list.
            case 1002:
                downloadInfo = getDownloadInfoFromMessage(message);
                if (downloadInfo != null) {
                    addSelfUpdateStatusBar(true, false, SimpleDownloadInfo.progressPercent(downloadInfo));
                    return;
                }
                return;
            case 1004:
                downloadInfo = getDownloadInfoFromMessage(message);
                if (downloadInfo != null) {
                    addSelfUpdateStatusBar(true, false, SimpleDownloadInfo.progressPercent(downloadInfo));
                }
                updateDownloadingBar(false, message);
                return;
            case 1005:
                downloadInfo = getDownloadInfoFromMessage(message);
                if (downloadInfo != null) {
                    addSelfUpdateStatusBar(true, false, SimpleDownloadInfo.progressPercent(downloadInfo));
                    return;
                }
                return;
            case 1006:
                // 1006: with no network, 113 is posted with the count of failed tasks that are not
                // retried. The self-update notification is refreshed only while its task is below
                // 100 percent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    addNetWorkDisconnectedStatusBar(true, DownloadProxy.getInstance().getFailedCountNoRetry());
                }
                updateDownloadingBar(false, message);
                downloadInfo = getDownloadInfoFromMessage(message);
                if (downloadInfo != null && SimpleDownloadInfo.progressPercent(downloadInfo) < 100) {
                    addSelfUpdateStatusBar(true, false, SimpleDownloadInfo.progressPercent(downloadInfo));
                    return;
                }
                return;
            case 1007:
                if (NetworkUtils.isNetworkAvailable()) {
                    updateDownloadingBar(true, message);
                    addNetWorkDisconnectedStatusBar(false, -1);
                    return;
                }
                return;
            // 1008 refreshes downloads, then posts or clears 113 from the failed count without a
            // ticker. For this app's own package with a non-empty appName, the self-update
            // notification is withdrawn.
            case 1008:
                updateDownloadingBar(false, message);
                addNetWorkDisconnectedStatusBar(false, DownloadProxy.getInstance().getFailedTaskCount());
                if (message.obj instanceof DownloadInfo) {
                    DownloadInfo taskInfo = (DownloadInfo) message.obj;
                    if (taskInfo != null && !TextUtils.isEmpty(taskInfo.appName) && taskInfo.packageName.equals(AstApp.getInstance().getPackageName())) {
                        addSelfUpdateStatusBar(false, false, 0);
                        return;
                    }
                    return;
                }
                return;
            case 1009:
                updateDownloadingBar(false, message);
                return;
            // 1022 to 1024 ignore silent tasks. 1022 shows the installing notification. 1023 hides
            // it, records package and app name, and shows the success notification with a ticker.
            // 1024 only hides it.
            case 1022:
                if (message.obj != null && (message.obj instanceof TaskBean)) {
                    taskBean = (TaskBean) message.obj;
                    if (!taskBean.isSilent()) {
                        addSilentInstallingStatusBar(taskBean.appName, true);
                        return;
                    }
                    return;
                }
                return;
            case 1023:
                if (message.obj != null && (message.obj instanceof TaskBean)) {
                    addSilentInstallingStatusBar("", false);
                    taskBean = (TaskBean) message.obj;
                    if (!taskBean.isSilent()) {
                        if (this.silentInstallTasks == null) {
                            this.silentInstallTasks = new NotificationItemMap();
                        }
                        this.silentInstallTasks.add(taskBean.packageName, taskBean.appName);
                        addSilentInstallSucStatusBar(true);
                        return;
                    }
                    return;
                }
                return;
            case 1024:
                if (message.obj != null && (message.obj instanceof TaskBean)) {
                    taskBean = (TaskBean) message.obj;
                    if (!taskBean.isSilent()) {
                        addSilentInstallingStatusBar(taskBean.appName, false);
                        return;
                    }
                    return;
                }
                return;
            case 1037:
                addPhotoBackupStatusBar(0);
                return;
            case 1038:
                addPhotoBackupStatusBar(-1);
                return;
            case 1039:
                addPhotoBackupStatusBar(1);
                return;
            case 1075:
                XLog.v("StatusBarManager", "receive msg: UI_EVENT_PUSH_MESSAGE_NEW");
                addPushStatusBar(true);
                return;
            case 1076:
                if (message.obj != null && (message.obj instanceof Bundle)) {
                    reportPushFromBundle((Bundle) message.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only a non-empty String key for a task of this app's own package yields a result. For event
     * 1005 the task's downloadedBytes is set to totalBytes, so progress derived from it reads as
     * the full size.
     */
    private DownloadInfo getDownloadInfoFromMessage(Message message) {
        String taskKey = "";
        if (message.obj instanceof String) {
            taskKey = (String) message.obj;
        }
        if (TextUtils.isEmpty(taskKey)) {
            return null;
        }
        DownloadInfo task = DownloadProxy.getInstance().getTask(taskKey);
        if (task == null || !task.packageName.equals(AstApp.getInstance().getPackageName())) {
            return null;
        }
        if (message.what == 1005 && task.progress != null) {
            task.progress.downloadedBytes = task.progress.totalBytes;
        }
        return task;
    }

    /**
     * Each code routes to handleUIEvent. The APK listener is registered too, so install-state
     * changes reach silentInstallTasks.
     */
    private void registerUIEvents() {
        AstApp.getInstance().getConfig().addUIEventListener(1007, this);
        AstApp.getInstance().getConfig().addUIEventListener(1001, this);
        AstApp.getInstance().getConfig().addUIEventListener(1004, this);
        AstApp.getInstance().getConfig().addUIEventListener(1006, this);
        AstApp.getInstance().getConfig().addUIEventListener(1008, this);
        AstApp.getInstance().getConfig().addUIEventListener(1009, this);
        AstApp.getInstance().getConfig().addUIEventListener(1011, this);
        AstApp.getInstance().getConfig().addUIEventListener(1015, this);
        AstApp.getInstance().getConfig().addUIEventListener(1016, this);
        AstApp.getInstance().getConfig().addUIEventListener(1017, this);
        AstApp.getInstance().getConfig().addUIEventListener(1022, this);
        AstApp.getInstance().getConfig().addUIEventListener(1023, this);
        AstApp.getInstance().getConfig().addUIEventListener(1024, this);
        AstApp.getInstance().getConfig().addUIEventListener(1028, this);
        AstApp.getInstance().getConfig().addUIEventListener(1029, this);
        AstApp.getInstance().getConfig().addUIEventListener(1037, this);
        AstApp.getInstance().getConfig().addUIEventListener(1038, this);
        AstApp.getInstance().getConfig().addUIEventListener(1039, this);
        AstApp.getInstance().getConfig().addUIEventListener(1002, this);
        AstApp.getInstance().getConfig().addUIEventListener(1005, this);
        AstApp.getInstance().getConfig().addUIEventListener(1075, this);
        AstApp.getInstance().getConfig().addUIEventListener(1076, this);
        LocalResManager.getInstance().addListener(this.localApkListener);
    }

    /**
     * A null message always refreshes, and a String key refreshes only while that task is
     * unfinished. A DownloadInfo with the secondary flag is skipped, and anything else refreshes.
     */
    private void updateDownloadingBar(boolean showTicker, Message message) {
        if (message == null) {
            getInstance().addDownloadingStatusBar(showTicker);
        } else if (message.obj instanceof String) {
            if (!DownloadProxy.getInstance().isTaskFinished(message.obj.toString())) {
                getInstance().addDownloadingStatusBar(showTicker);
            } else {
                return;
            }
        } else if ((message.obj instanceof DownloadInfo) && ((DownloadInfo) message.obj).hasSecondaryFlag()) {
            return;
        } else {
            getInstance().addDownloadingStatusBar(showTicker);
        }
    }
}
