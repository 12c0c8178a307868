/*
 * Builds the single-icon text card for templates 1, 2, 5 and 6: one layout with an HTML title and
 * content, a big icon, and a right-side view chosen by template. buildLayout fills the views once
 * and returns true only when the big icon bitmap is in hand. Otherwise it has started a thumbnail
 * load, and updateImage later calls show() to rebuild. A failed big icon is replaced by the app's
 * default icon; if that default also fails, the card is dropped with shield type 8.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.TimeUtil;

import java.util.Map;

public class TextCardNotification extends PushNotificationCard {

    private Bitmap bigIcon = null;
    private RemoteViews rightViews = null;
    /**
     * The PushInfo extra map; the right-side texts are read from it under "extra_key_1",
     * "extra_key_2" and "extra_key_3".
     */
    private Map extras = null;

    public TextCardNotification(int notificationId, PushInfo info) {
        super(notificationId, info);
        if (info != null) {
            extras = info.extraData;
        }
    }

    @Override
    protected boolean buildCard() {
        boolean result = false;

        result = buildLayout();
        if (result) {
            notification = buildNotification(R.drawable.logo32, getTitle(), System.currentTimeMillis(), Notification.FLAG_AUTO_CANCEL,
                    remoteViews);
        }

        return result && notification != null;
    }

    @Override
    protected void updateImage(boolean success, ThumbnailRequest thumbnailRequest) {
        if (thumbnailRequest != null) {
            String tempKey = thumbnailRequest.getUrl();
            // Only callbacks whose URL ends with the current big icon key count; all others are
            // ignored.
            if (!TextUtils.isEmpty(tempKey) && tempKey.endsWith(iconKey(pushIconInfo))) {
                // On success the bitmap is kept in bigIcon before show(), so the rebuilt layout
                // finds it and sets it without a new load.
                if (success && (bigIcon = thumbnailRequest.bitmap) != null && !bigIcon.isRecycled()) {
                    show();
                    NotificationSender.getInstance().removeCard(TextCardNotification.this);
                } else {
                    bigIcon = null;
                    if (!isAppIcon(pushIconInfo)) {
                        // 改用默认icon
                        initDefaultIcon();
                        // A null result here waits for the default icon's own callback, which
                        // passes the key check because the key is now the package name.
                        bigIcon = loadIcon(pushIconInfo);
                        if (bigIcon != null && !bigIcon.isRecycled()) {
                            show();
                            NotificationSender.getInstance().removeCard(TextCardNotification.this);
                        }
                    } else {
                        // The default icon itself failed, so the card is dropped and reported with
                        // shield type 8.
                        NotificationSender.getInstance().removeCard(TextCardNotification.this);
                        reportStat(8);
                    }
                }
            }
        }
    }

    protected boolean buildLayout() {
        boolean result = true;
        if (remoteViews == null) {
            remoteViews = createRemoteViews(R.layout.notification_card_1);
            remoteViews.setTextViewText(R.id.title, Html.fromHtml(content));
            remoteViews.setTextViewText(R.id.content, Html.fromHtml(subtitle));
            if (templateType == 1 || templateType == 2) {
                // Only templates 1 and 2 show the divider.
                remoteViews.setViewVisibility(R.id.divide_line, View.VISIBLE);
            }
        }
        // A null right view leaves rightViews null, so every later build calls createRightView
        // again and hides the container again.
        if (rightViews == null) {
            rightViews = createRightView(templateType);
            if (rightViews != null) {
                // Clearing the container first keeps a single right view in it.
                remoteViews.removeAllViews(R.id.rightContainer);
                remoteViews.addView(R.id.rightContainer, rightViews);
                remoteViews.setViewVisibility(R.id.rightContainer, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.rightContainer, View.GONE);
            }
        }
        // A missing big icon is requested. While it loads the result is false, and updateImage
        // shows the card once the icon arrives.
        if (bigIcon == null || bigIcon.isRecycled()) {
            if (pushIconInfo == null || TextUtils.isEmpty(pushIconInfo.url)) {
                initDefaultIcon();
            }
            bigIcon = loadIcon(pushIconInfo);
        }
        if (bigIcon != null && !bigIcon.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.big_icon, bigIcon);
        }

        // Only a null bitmap fails the build; a recycled one still returns true, though it was not
        // set on the view.
        if (bigIcon == null) {
            result = false;
        }
        return result;
    }

    private RemoteViews createRightView(int type) {
        RemoteViews rView = null;
        // 跳转方案类型
        if (type == 1) {
            rView = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card1_right1);
            rView.setOnClickPendingIntent(R.id.rightIconArea, createButtonIntent());
        } else if (type == 2) {
            if (extras == null) {
                return null;
            }
            String buttonInfo = (String) extras.get("extra_key_3");

            if (TextUtils.isEmpty(buttonInfo)) {
                return null;
            } else {
                rView = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card1_right2);
                rView.setTextViewText(R.id.rightButton, Html.fromHtml(buttonInfo));
                rView.setOnClickPendingIntent(R.id.rightButton, createButtonIntent());
            }

        } else if (type == 5) {
            if (extras == null) {
                return null;
            }
            String brifText = (String) extras.get("extra_key_1");
            String detailText = (String) extras.get("extra_key_2");
            if (TextUtils.isEmpty(brifText) || TextUtils.isEmpty(detailText)) {
                return null;
            } else {
                rView = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card1_right5);
                rView.setTextViewText(R.id.topText, Html.fromHtml(brifText));
                rView.setTextViewText(R.id.bottomText, Html.fromHtml(detailText));
            }
        } else if (type == 6) {
            rView = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card1_right6);
            // The date is taken when the layout is built, not when the push arrived.
            rView.setTextViewText(R.id.timeText, TimeUtil.getDateFromMillisecondMD(System.currentTimeMillis()));
        }
        return rView;
    }
}
