/*
 * Builds Notifications around the notification_card_1 custom layout, showing the launcher icon, a
 * title and a content line. buildNotification only reorders its arguments into createNotification,
 * which sets icon, intent, ticker, priority and the auto-cancel and ongoing flags.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

public class NotificationBuilder {
    public static Notification buildNotification(Context context, boolean autoCancel, CharSequence title, CharSequence content, CharSequence tickerText, PendingIntent pendingIntent, boolean ongoing) {
        return createNotification(pendingIntent, title, content, tickerText, autoCancel, ongoing);
    }

    public static Notification createNotification(PendingIntent pendingIntent, CharSequence title, CharSequence content, CharSequence tickerText, boolean autoCancel, boolean ongoing) {
        // Null or empty text becomes "", so Html.fromHtml always gets a string; markup in title
        // and content is rendered rather than shown literally.
        String titleText = TextUtils.isEmpty(title) ? "" : title.toString();
        String contentText = TextUtils.isEmpty(content) ? "" : content.toString();
        RemoteViews remoteViews = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card_1);
        remoteViews.setImageViewResource(R.id.big_icon, R.drawable.ic_launcher);
        remoteViews.setTextViewText(R.id.title, Html.fromHtml(titleText));
        remoteViews.setTextViewText(R.id.content, Html.fromHtml(contentText));
        Notification notification = new Notification();
        notification.icon = R.drawable.logo32;
        notification.contentIntent = pendingIntent;
        notification.tickerText = tickerText;
        PushNotificationCard.setPriority(notification);
        // 16 is Notification.FLAG_AUTO_CANCEL, which dismisses the notification when tapped; -17
        // clears only that bit.
        if (autoCancel) {
            notification.flags |= 16;
        } else {
            notification.flags &= -17;
        }
        // 2 is Notification.FLAG_ONGOING_EVENT, which marks the notification as ongoing; -3 clears
        // only that bit.
        if (ongoing) {
            notification.flags |= 2;
        } else {
            notification.flags &= -3;
        }
        notification.contentView = remoteViews;
        return notification;
    }
}
