/*
 * Builds a push notification with one big icon plus up to six (template 3) or three (template 4)
 * side icons, and posts it only after the icons have bitmaps. iconBitmaps maps each icon URL to
 * its bitmap and starts with null placeholders. buildLayout asks ThumbnailManager for the missing
 * ones through loadIcons, and thumbnail callbacks arrive in updateImage. Once allIconsLoaded finds
 * no null or recycled value, show() builds the card through buildCard and buildLayout, and the
 * card leaves NotificationSender. Failed side icons are dropped from the map so they stop blocking
 * display; a failed big icon is swapped for the app's default icon.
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
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiIconNotificationCard extends PushNotificationCard {
    /**
     * Side-icon caps per template. Both must stay at or below the six entries of iconIds, because
     * bindIcons indexes iconIds by icon position.
     */
    public static int maxIconsType3 = 6;
    public static int maxIconsType4 = 3;
    public static int[] iconIds = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6};

    /**
     * Stays 0 for any template other than 3 or 4, so no side icons are loaded or bound.
     */
    protected int iconLimit = 0;

    protected List iconInfos;

    /**
     * Icon URL to Bitmap; a key with a null value is an icon still pending. Duplicate URLs
     * collapse into one entry.
     */
    Map iconBitmaps = new HashMap();

    public MultiIconNotificationCard(int notificationId, PushInfo info) {
        super(notificationId, info);
        if (info != null) {
            iconInfos = info.getIconList();
        }
        initIcons();
    }

    private void initIcons() {
        if (templateType == 3) {
            iconLimit = maxIconsType3;
        } else if (templateType == 4) {
            iconLimit = maxIconsType4;
        }

        // With no big icon set, the app's own package icon becomes the big icon, so pushIconInfo
        // is non-null at the put below.
        if (pushIconInfo == null || TextUtils.isEmpty(pushIconInfo.url)) {
            initDefaultIcon();
        }
        iconBitmaps.put(pushIconInfo.url, null);

        if (iconInfos != null && !iconInfos.isEmpty()) {
            // Only the first iconLimit entries are tracked; for example, eight icons on template 4
            // register three. Entries with an empty URL are skipped.
            for (int i = 0; i < iconLimit && i < iconInfos.size(); i++) {
                PushIconInfo iconInfo = (PushIconInfo) iconInfos.get(i);
                if (!TextUtils.isEmpty(iconInfo.url)) {
                    iconBitmaps.put(iconInfo.url, null);
                }
            }
        }
    }

    @Override
    protected boolean buildCard() {
        // buildLayout returns false while icons are pending. notification then stays null and
        // show() posts nothing until a later callback.
        boolean result = buildLayout();
        if (result) {
            notification = buildNotification(R.drawable.logo32, getTitle(), System.currentTimeMillis(), Notification.FLAG_AUTO_CANCEL,
                    remoteViews);
        }

        return result && notification != null;
    }

    public boolean buildLayout() {
        boolean result = false;
        // Views are created once; later calls only retry loading and binding the icons.
        if (remoteViews == null) {
            if (templateType == 3) {
                remoteViews = createRemoteViews(R.layout.notification_card_3);
            } else if (templateType == 4) {
                remoteViews = createRemoteViews(R.layout.notification_card_4);
            } else {
                // Any template other than 3 or 4 removes the card from the sender, and it is never
                // built.
                NotificationSender.getInstance().removeCard(MultiIconNotificationCard.this);
                return result;
            }

            remoteViews.setTextViewText(R.id.title, Html.fromHtml(content));
        }

        // Loading is skipped when everything is cached. The second check catches icons that
        // getThumbnailOrLoad returned at once.
        if (!allIconsLoaded()) {
            loadIcons();
        }

        if (allIconsLoaded()) {
            bindIcons();
            result = true;
        }

        return result;
    }

    private RemoteViews createRightRemoteViews() {
        RemoteViews rightAreaRviews = new RemoteViews(AstApp.getInstance().getPackageName(), R.layout.notification_card4_right);
        return rightAreaRviews;
    }

    private synchronized boolean allIconsLoaded() {
        // An empty map counts as fully loaded.
        Collection<Bitmap> iconBmps = iconBitmaps.values();
        if (iconBmps != null && !iconBmps.isEmpty()) {
            for (Bitmap item : iconBmps) {
                if (item == null || item.isRecycled()) {
                    return false;
                }
            }
        }

        return true;
    }

    private synchronized void loadIcons() {
        loadIconIntoCache(pushIconInfo);
        if (iconInfos == null || iconInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < iconLimit && i < iconInfos.size(); i++) {
            loadIconIntoCache((PushIconInfo) iconInfos.get(i));
        }
    }

    private void loadIconIntoCache(PushIconInfo iconInfo) {
        if (iconInfo != null && !TextUtils.isEmpty(iconInfo.url)) {
            Bitmap bitmap = (Bitmap) iconBitmaps.get(iconInfo.url);
            // A cached, live bitmap is reused. A null result leaves the placeholder for the
            // thumbnail callback to fill.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = loadIcon(iconInfo);
                if (bitmap != null && !bitmap.isRecycled()) {
                    iconBitmaps.put(iconInfo.url, bitmap);
                }
            }
        }
    }

    private synchronized void bindIcons() {
        if (remoteViews != null) {
            Bitmap bitmap = (Bitmap) iconBitmaps.get(iconKey(pushIconInfo));

            if (bitmap != null && !bitmap.isRecycled()) {
                remoteViews.setImageViewBitmap(R.id.big_icon, bitmap);
            }

            // 给icon铺不铺右边框,最终需要根据是否有icon图标显示决定, 现在的策略是有icon,铺框,没icon,不铺
            boolean rightIconfound = false;
            // Template 3 binds side icons directly into the card. Template 4 binds them into a
            // separate right layout, which is then added to rightContainer.
            RemoteViews rightRview = remoteViews;

            if (templateType == 4) {
                rightRview = createRightRemoteViews();
            }

            for (int i = 0; iconInfos != null && i < iconLimit && i < iconInfos.size(); i++) {
                PushIconInfo iconInfo = (PushIconInfo) iconInfos.get(i);
                bitmap = (Bitmap) iconBitmaps.get(iconKey(iconInfo));
                if (bitmap != null && !bitmap.isRecycled()) {
                    rightIconfound = true;
                    // Only slots with a bitmap are made visible. The slot index follows the icon's
                    // position in iconInfos, so a missing icon leaves a gap.
                    rightRview.setViewVisibility(iconIds[i], View.VISIBLE);
                    rightRview.setImageViewBitmap(iconIds[i], bitmap);
                }
            }

            if (templateType == 4) {
                remoteViews.addView(R.id.rightContainer, rightRview);
                // The right container is hidden when no side icon has a bitmap.
                remoteViews.setViewVisibility(R.id.rightContainer, rightIconfound ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    protected synchronized void updateImage(boolean success, ThumbnailRequest thumbnailRequest) {
        if (success) {
            if (thumbnailRequest != null) {
                // Callbacks for URLs the card does not track return at once and skip the final
                // show check.
                if (iconBitmaps.containsKey(thumbnailRequest.getUrl())) {
                    if (thumbnailRequest.bitmap != null && !thumbnailRequest.bitmap.isRecycled()) {
                        iconBitmaps.put(thumbnailRequest.getUrl(), thumbnailRequest.bitmap);
                    } else {
                        // A completed request without a usable bitmap is handled like a failure:
                        // the key is dropped and, if it was the big icon, reloadIcon switches to
                        // the default.
                        iconBitmaps.remove(thumbnailRequest.getUrl());
                        reloadIcon(thumbnailRequest.getUrl());
                    }
                } else {
                    return;
                }
            }
        } else {
            if (thumbnailRequest != null) {
                iconBitmaps.remove(thumbnailRequest.getUrl());
                reloadIcon(thumbnailRequest.getUrl());
            } else {
                // A failure with no request object gives up on the card.
                NotificationSender.getInstance().removeCard(MultiIconNotificationCard.this);
            }
        }

        // Once nothing is pending, show() builds and posts the card. removeCard is repeated here
        // after show() has also removed the card on success.
        if (allIconsLoaded()) {
            show();
            NotificationSender.getInstance().removeCard(MultiIconNotificationCard.this);
        }
    }

    public void reloadIcon(String url) {
        // Only the big icon is retried, and only when it is not already the app default, so a
        // failing default is not retried again. After initDefaultIcon the key becomes the package
        // name; a null load leaves a placeholder, so display waits for that icon's callback.
        if (!TextUtils.isEmpty(url) && pushIconInfo != null && url.equalsIgnoreCase(pushIconInfo.url) && !isAppIcon(pushIconInfo)) {
            initDefaultIcon();
            Bitmap bitmap = loadIcon(pushIconInfo);
            if (bitmap != null && !bitmap.isRecycled()) {
                iconBitmaps.put(pushIconInfo.url, bitmap);
            } else {
                iconBitmaps.put(pushIconInfo.url, null);
            }
        }
    }
}
