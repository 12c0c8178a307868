/*
 * Lazily created singleton that ties the auto-update handler to download and install events and to
 * a card listing updates not yet installed. The constructor builds the handler with this manager
 * as a listener. Unless the app is a system app, it also subscribes to UI events 1005, 1008 and
 * 1010, which go to download-done, install-done and download-cancelled handling. onPending sets
 * two persisted preference flags. A flagged download that finishes while the notify flag is set
 * can show the card, and installing the handler's last update app clears both flags.
 */
package qd.tencent.assistant.module.timer.job;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.manager.notification.TextCardNotification;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.scheme.SchemeUtil;

public class AutoUpdateManager  implements UIEventListener ,AutoUpdateCallback
{
    private static AutoUpdateManager instance;
    private String logTag = "AutoUpdateApp";
    /**
     * Held only in memory and changed only by markWaiting and clearWaiting, so unlike the
     * preference flags it starts false again in a new process.
     */
    private boolean waiting = false;
    private AutoUpdateAppHandler handler;
    /**
     * One id for the card, so cancelById on cancel, on install and before a new card is shown
     * always targets the same notification.
     */
    private final int notificationId = 1113;
    private AstApp appContext;



    /**
     * appContext must be set before registerListeners, which reads it; initHandler adds this
     * manager as the new handler's first listener.
     */
    private AutoUpdateManager() {
        appContext = AstApp.getInstance();
        initHandler();
        registerListeners();
    }

    public static AutoUpdateManager getInstance()
    {
        if (null == instance)
            instance = new AutoUpdateManager();
        return instance;
    }

    /**
     * initHandler runs first so this works after destroy; the caller becomes a further handler
     * listener next to this manager.
     */
    public void startWaiting(AutoUpdateCallback callback)
    {
        initHandler();
        handler.addUpdateListener(callback);

        handler.registerScreenReceiver();

        XLog.i(logTag, "waitForAutoUpdate");
    }

    /**
     * Drops the handler. The singleton instance stays; the handler is rebuilt on next use.
     */
    public void destroy()
    {
        if(handler != null)
        {
            // UI event listeners from the constructor stay registered, so a later event reaches
            // handleUIEvent, which rebuilds the handler.
            handler.unregisterNetworkReceiver();
            handler.unregisterScreenReceiver();
            handler = null;
        }

        XLog.i(logTag, "destoryAutoUpdate");
    }

    public boolean isWaiting()
    {
        return waiting;
    }

    public void markWaiting()
    {
        waiting = true;
    }

    public void clearWaiting()
    {
        waiting = false;
    }

    private void initHandler()
    {
        if (null == handler)
        {
            handler = new AutoUpdateAppHandler();

            handler.addUpdateListener(this);
        }
    }

    @Override
    public void handleUIEvent(Message message)
    {
        XLog.i(logTag, "handleUIEvent : " + message.what);
        initHandler();
        DownloadInfo downloadInfo = this.getDownloadFromMessage(message);
        // These are the three codes subscribed in registerListeners; any other code is only
        // logged.
        switch (message.what)
        {
            case 1005:
            {
                handleDownloadDone(downloadInfo);
            }
            break;
            case 1008:
            {
                handleInstallDone(downloadInfo);
            }
            break;
            case 1010:
            {
                handleDownloadCancelled(downloadInfo);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns null when root permission and auto-install are both requested, or when the handler
     * counts no succeeded updates; otherwise the count as text, capped so 7 gives "7" and 120
     * gives "99+".
     */
    public String getNotInstallBadge()
    {
        int notInstallSum = 0;
        if (AppConfig.getInstance().isRequestRootPermission() && AppConfig.getInstance().isRequestAutoInstall())
        {
            XLog.i(logTag, "isAutoInstall");
        }
        else
        {
            notInstallSum = handler.countSucceededUpdates();
            if (notInstallSum == 0)
            {
                return null;
            }
            return notInstallSum <= 99 ? String.valueOf(notInstallSum) : "99+";

        }
        return null;
    }

    private void handleDownloadDone(DownloadInfo downloadInfo)
    {
        if (null != downloadInfo && downloadInfo.hasSecondaryFlag())
        {
            if (!isWaitingNotify())
            {
                XLog.i(logTag, "!isLastUpdateWaitNotifiy");
                return;
            }

            // The card appears only if the channel allows it and the handler's
            // isAllLastUpdateFinished is true when this download finishes.
            if (ChannelSettings.isWifiUpdateCanShowInstallNotification() && handler.isAllLastUpdateFinished())
            {
                showNoInstallNotification();
            }
        }
    }

    private void handleInstallDone(DownloadInfo downloadInfo)
    {
        if (null != downloadInfo && downloadInfo.hasSecondaryFlag())
        {
            // Cancelled for every flagged install, before the wait-flag check.
            NotificationBar.getInstance().cancelById(notificationId);
            if(!isWaitingNotify())
                return;

            // Both flags are cleared only when the installed task is the handler's last update
            // app; other installs leave them set.
            if(handler.isLastUpdateApp(downloadInfo))
            {
                this.clearWaitingNotify();
                this.clearWaitingPopTips();
            }
        }
    }

    private void handleDownloadCancelled(DownloadInfo downloadInfo)
    {
        if (null != downloadInfo && downloadInfo.hasSecondaryFlag())
        {
            NotificationBar.getInstance().cancelById(notificationId);
        }
    }

    private void showNoInstallNotification()
    {
        NotificationBar.getInstance().cancelById(notificationId);
        XLog.i(logTag, "showNoInstallNotification");

        // Cleared before the checks below, so the flag is used up even when the method returns
        // early without a card, and later download-done events stop at isWaitingNotify.
        this.clearWaitingNotify();

        if (AppConfig.getInstance().isRequestRootPermission() && AppConfig.getInstance().isRequestAutoInstall())
        {
            XLog.i(logTag, "isAutoInstall");
            return ;
        }
        else
        {

            // The badge string is also the count placed in the title and ticker; null or empty
            // means there is nothing to show.
            String notInstallSum = getNotInstallBadge();
            if(TextUtils.isEmpty(notInstallSum)){
                XLog.i(logTag, "notInstallSum is null");
                return;
            }

            Context cxt = AstApp.getInstance();
            String title = cxt.getString(R.string.channel_auto_update_no_install_title, notInstallSum);
            String content = cxt.getString(R.string.channel_auto_update_no_install_content);
            Map<String, String> extraMap = new HashMap<String, String>();

            extraMap.put("extra_key_3", cxt.getString(R.string.channel_install_immediately));
            String ticker = cxt.getString(R.string.channel_auto_update_no_install_ticker, notInstallSum);
            extraMap.put("extra_key_ticker", ticker);

            // This one ActionUrl, built from the update path of the channel link scheme, fills two
            // slots of PushInfo.
            ActionUrl actionUrl = new ActionUrl(
                    LinkDispatcher.buildUri(SchemeUtil.channelLinkScheme, "update", null, null).toString(), 0);

            PushInfo pushInfo = new PushInfo(2028l, title,
                    content, actionUrl, null, null, (byte) 2,
                    extraMap, actionUrl);

            TextCardNotification card = new TextCardNotification(notificationId, pushInfo);
            card.show();
            XLog.i(logTag, "notInstall card send");
        }
    }

    /**
     * A DownloadInfo is returned as is. A String containing a dot is first tried as a package
     * name, taking the first matching task. Any other string, or a package with no tasks, is
     * looked up as a task key. Anything else, including a null message, gives null.
     */
    private DownloadInfo getDownloadFromMessage(Message message)
    {
        if (null == message || null == message.obj)
            return null;

        if (message.obj instanceof String)
        {
            String key = message.obj.toString();
            if (key.contains("."))
            {
                List<DownloadInfo> tasks = DownloadProxy.getInstance().getTasksByPackage(key);
                if (tasks != null && !tasks.isEmpty())
                {
                    return tasks.get(0);
                }
            }
            return DownloadProxy.getInstance().getTask(key);
        }

        if (message.obj instanceof DownloadInfo)
        {
            return (DownloadInfo) message.obj;
        }

        return null;
    }

    private void registerListeners()
    {
        // For a system app none of the three events is subscribed here.
        if (!PackageUtils.isSystemApp(appContext))
        {
            appContext.getConfig().addUIEventListener(1005, this);
            appContext.getConfig().addUIEventListener(1008, this);
            appContext.getConfig().addUIEventListener(1010, this);
            XLog.i(logTag, "addUIEventListener");
        }
    }

    /**
     * Both flags live in the channel settings preferences, default to false when absent and
     * persist across restarts.
     */
    public boolean isWaitingNotify()
    {
        return ChannelSettings.getSettingsPreferences().getBoolean("spkey_channel_last_update_app_wait_notifiy", false);
    }

    public boolean isWaitingPopTips()
    {
        return ChannelSettings.getSettingsPreferences().getBoolean("spkey_channel_last_update_app_wait_pop_tips", false);
    }


    public void clearWaitingNotify()
    {
        ChannelSettings.getSettingsPreferences().edit().putBoolean("spkey_channel_last_update_app_wait_notifiy", false).commit();
    }


    public void clearWaitingPopTips()
    {
        ChannelSettings.getSettingsPreferences().edit().putBoolean("spkey_channel_last_update_app_wait_pop_tips", false).commit();
    }

    @Override
    public void onReset()
    {

    }

    @Override
    public void onPending()
    {
        // Both flags are written in one commit but cleared separately: notify when the card is
        // shown, both when the last update app is installed.
        ChannelSettings.getSettingsPreferences().edit().putBoolean("spkey_channel_last_update_app_wait_notifiy", true)
                .putBoolean("spkey_channel_last_update_app_wait_pop_tips", true).commit();
    }

    /**
     * Returns the handler's isAllLastUpdateFinished, the same check that gates the card in
     * handleDownloadDone.
     */
    public boolean hasPendingUpdates()
    {
        initHandler();
        return handler.isAllLastUpdateFinished();
    }

}
