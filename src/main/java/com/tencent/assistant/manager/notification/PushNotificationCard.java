/*
 * Base class for push notification cards. The constructor copies text, template, extras and the
 * two ActionUrls from a PushInfo. show() builds the Notification through the subclass's buildCard,
 * attaches a tap PendingIntent and posts it through NotificationBar. Icons come from
 * ThumbnailManager with the card as listener; both callbacks funnel into the subclass's
 * updateImage, which calls show() again once its bitmaps are ready. Outcomes are reported through
 * reportStat to NotificationSender.reportPush, with shield type 0 on post and 6 on any error.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Field;

public abstract class PushNotificationCard implements ThumbnailListener {

    /**
     * Also the key in NotificationSender's map and the id passed to notifyById.
     */
    protected int notificationId;

    /**
     * Stays null until buildCard produces one. show() builds only while it is null, so a card is
     * not rebuilt after success.
     */
    protected Notification notification;

    protected int templateType;

    protected String ticker;

    protected String content;
    protected String subtitle;

    // 推送id
    protected long pushId = 0;
    // 获取推送时， 与该推送一起获取的推荐串
    public byte[] pushRecommendId = null;
    // 与推送相关的一些额外的信息
    protected String pushExtra = "";
    // 通知卡片的标识串
    protected String cardKey = "";
    // 点击进入第一个着陆页对应的Action
    protected ActionUrl contentAction = null;
    // 点击进入第二个着陆页对应的Action
    protected ActionUrl buttonAction = null;

    protected RemoteViews remoteViews;

    protected PushIconInfo pushIconInfo;

    public PushNotificationCard(int notificationId, PushInfo info) {
        this.notificationId = notificationId;
        if (info != null) {
            templateType = info.getPushTemplate();
            if (info.extraData != null) {
                // A missing key leaves pushExtra null, replacing the "" default.
                pushExtra = (String) info.extraData.get("extra_key_4");
                ticker = (String) info.extraData.get("extra_key_ticker");
            }

            this.content = info.getTitle();
            this.subtitle = info.getContent();
            this.contentAction = info.actionUrl;
            this.buttonAction = info.minorActionUrl;
            // pushId is still 0 here. For example, extra "abc" on template 3 gives "0|abc|3", and
            // a null extra gives "0|null|3".
            this.cardKey = pushId + "|" + pushExtra + "|" + templateType;
        }
    }

    public RemoteViews createRemoteViews(int layoutId) {
        return new RemoteViews(AstApp.getInstance().getPackageName(), layoutId);
    }

    public void show() {
        try {
            if (notification == null) {
                // If buildCard returns without a notification because icons are pending, nothing
                // is posted or reported, and the card stays registered for a later callback.
                buildCard();
                if (notification != null) {
                    notification.contentIntent = createContentIntent();
                }
            }
            if (notification != null) {
                reportStat(0);
                NotificationBar.getInstance().notifyById(notificationId, notification);
                NotificationSender.getInstance().removeCard(PushNotificationCard.this);
            }
        } catch (Throwable th) {
            // Any Throwable, including one from the subclass build, reports shield type 6 and
            // drops the card.
            reportStat(6);
            NotificationSender.getInstance().removeCard(PushNotificationCard.this);
        }
    }

    protected PendingIntent createContentIntent() {
        // 点击后的启动的service
        Intent intent = new Intent(AstApp.getInstance(), NotificationService.class);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_push_id", pushId);
        intent.putExtra("notification_push_recommend_id", pushRecommendId);
        intent.putExtra("notification_push_extra", cardKey);
        if (contentAction != null && !TextUtils.isEmpty(contentAction.url)) {
            intent.putExtra("notification_action", contentAction);
        }
        // Replaces the long pushId stored earlier under this same key. The service reads this int
        // and cancels the card's notification with it.
        intent.putExtra("notification_push_id", notificationId);

        // Extras do not tell PendingIntents apart, so the request code notificationId does.
        // FLAG_CANCEL_CURRENT cancels an older one with the same code, so stale extras are not
        // reused.
        PendingIntent pendingIntent = PendingIntent.getService(AstApp.getInstance(), notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        return pendingIntent;
    }

    protected PendingIntent createButtonIntent() {
        Intent intent = new Intent(AstApp.getInstance(), NotificationService.class);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_push_id", pushId);
        intent.putExtra("notification_push_recommend_id", pushRecommendId);
        intent.putExtra("notification_push_extra", cardKey);
        if (buttonAction != null && !TextUtils.isEmpty(buttonAction.url)) {
            intent.putExtra("notification_action", buttonAction);
        }
        intent.putExtra("notification_push_id", notificationId);
        // Uses the code from NotificationBar.toNotificationId rather than notificationId, so the
        // button's PendingIntent stays separate from the content one whenever the two codes
        // differ.
        PendingIntent clickIntent = PendingIntent.getService(AstApp.getInstance(),
                NotificationBar.toNotificationId(notificationId), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return clickIntent;
    }

    // 加载icon, 默认icon与其他icon使用不同的缩略图类型
    public Bitmap loadIcon(PushIconInfo iconInfo) {
        Bitmap bitmap = null;
        if (iconInfo == null) {
            return bitmap;
        }

        String url = iconInfo.url;
        // Default icons (type 2) are requested as thumbnail type 3, others as type 1. A null
        // return means there is no bitmap yet; the result then comes back through the listener
        // methods below.
        if (!isDefaultIcon(iconInfo)) {
            bitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(url, 1, this);
        } else {
            bitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(url, 3, this);
        }
        return bitmap;
    }

    // 是否是默认的icon
    public boolean isDefaultIcon(PushIconInfo iconInfo) {
        return iconInfo == null || iconInfo.getType() == 2;
    }

    // 是否是应用自己的icon
    public boolean isAppIcon(PushIconInfo iconInfo) {
        // True for the icon made by initDefaultIcon, whose URL is the package name. Subclasses use
        // it to stop falling back once the default itself has failed.
        return iconInfo != null && iconInfo.getType() == 2
                && AstApp.getInstance().getPackageName().endsWith(iconInfo.url);
    }

    // 设置默认iconInfo
    public void initDefaultIcon() {
        pushIconInfo = new PushIconInfo((byte) 2, AstApp.getInstance().getPackageName());
    }

    // 获取icon的key
    public String iconKey(PushIconInfo iconInfo) {
        return iconInfo != null ? iconInfo.getUrl() : null;
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest thumbnailRequest) {
        updateImage(true, thumbnailRequest);
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest thumbnailRequest) {
        updateImage(false, thumbnailRequest);
    }

    public Notification buildNotification(int smallIcon, CharSequence ticker, long when, int flag, RemoteViews remoteViews) {
        CharSequence title = null;
        if (ticker != null) {
            title = ticker;
        }
        // The passed ticker becomes the ticker text, and flag is ORed into flags.
        Notification notification = new Notification(smallIcon, title, when);
        setPriority(notification);
        notification.flags |= flag;
        if (remoteViews != null) {
            notification.contentView = remoteViews;
        }
        return notification;
    }

    protected CharSequence getTitle() {
        CharSequence contentTitle = "";
        // The ticker extra wins; otherwise the HTML title is rendered; with neither, the title is
        // empty.
        if (!TextUtils.isEmpty(ticker)) {
            contentTitle = ticker;
        } else if (!TextUtils.isEmpty(content)) {
            contentTitle = Html.fromHtml(content);
        }

        return contentTitle;
    }

    public static boolean setPriority(Notification n) {
        boolean set = false;
        Class<?> c;
        try {
            // The priority field is reached by reflection; where Notification lacks it, getField
            // throws, the error is logged and false is returned. The value 2 is
            // Notification.PRIORITY_MAX.
            c = Class.forName("android.app.Notification");
            Field priority = c.getField("priority");
            if (priority != null) {
                priority.set(n, 2);
            }

            XLog.v("NotificationCard", "setPriority Ok, priority:" + priority.getInt(n));
            set = true;
        } catch (Exception e) {
            e.printStackTrace();
            XLog.v("NotificationCard", "e:" + e.getCause());
        }
        return set;
    }

    public void reportStat(int shieldInfo) {
        // Reports under this card's ids with the given shield type: 0 when posted, 6 on error, and
        // others set by subclasses.
        NotificationSender.reportPush(notificationId, pushId, pushExtra, templateType, shieldInfo, pushRecommendId);
    }

    protected abstract boolean buildCard();

    protected abstract void updateImage(boolean success, ThumbnailRequest thumbnailRequest);

}
