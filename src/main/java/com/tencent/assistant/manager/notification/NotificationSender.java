/*
 * Entry point for showing push notifications. send checks the channel restriction and the push's
 * action URL, picks a card class by template, registers the card in cards and calls show(). Cards
 * stay registered while they wait for icon callbacks and remove themselves once posted or
 * abandoned. reportPush packs push stats into a Bundle and posts it as message 1076 to the app
 * handler; it is used for unsupported templates and missing action URLs, and by the cards
 * themselves.
 */
package com.tencent.assistant.manager.notification;

import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

import qd.tencent.market.manager.ChannelInfoProxy;

public class NotificationSender {
    /**
     * Evaluated once when the class loads; while true, send drops every push without reporting it.
     */
    public static final boolean pushDisabled = ChannelInfoProxy.getInstance().isRestrictedChannel();

    private static NotificationSender instance;

    /**
     * notificationId to card; keeps pending cards reachable. A second send with the same id
     * replaces the earlier entry.
     */
    private Map cards = new HashMap();

    public synchronized static NotificationSender getInstance() {
        if (instance == null) {
            instance = new NotificationSender();
        }

        return instance;
    }

    public void removeCard(PushNotificationCard card) {
        // The int id is boxed to the same Integer key used by put in send.
        cards.remove(card.notificationId);
    }

    public void send(int notificationId, PushInfo info) {

        if (pushDisabled) {
            return;
        }

        // A push without an action URL is reported with shield type 7 and push id 0.
        if (info != null && info.actionUrl != null && !TextUtils.isEmpty(info.actionUrl.url)) {
            XLog.v("NotificationSender", "template:" + (int) info.getPushTemplate());
            PushNotificationCard card = null;

            // 更新通知来了
            if (notificationId == 112) {
                // 记录更新通知来了的时间
                AppConfig.getInstance().putValue("update_push_show_time_in_mills", Long.valueOf(System.currentTimeMillis()));
            }

            // For id 112 the show time is stored before this template check, so it is recorded
            // even when no card is made.
            switch (info.getPushTemplate()) {
                case 1:
                case 2:
                case 5:
                case 6:
                    card = new TextCardNotification(notificationId, info);
                    break;
                case 3:
                case 4:
                    card = new MultiIconNotificationCard(notificationId, info);
                    break;
                default:
                    // Unknown templates are reported with shield type 4, and no card is created.
                    String extra = info.extraData != null ? (String) info.extraData.get("extra_key_4") : "";
                    reportPush(notificationId, info.id, extra, info.pushTemplate, 4, null);
                    break;
            }
            XLog.v("NotificationSender", "card:" + card);
            if (card != null) {
                // Registered before show(), since show() may finish at once and call removeCard,
                // or it may wait for thumbnails.
                cards.put(notificationId, card);
                card.show();
            }

        } else {
            reportPush(notificationId, 0, "", 0, 7, null);
        }

    }

    public static void reportPush(int notifyId, long pushId, String pushType, int templateType, int shieldInfo, byte[] pushRecommendId) {
        Bundle bundle = new Bundle();
        bundle.putLong("st_key_push_pushid", pushId);
        bundle.putString("st_key_push_type", pushType);
        bundle.putInt("st_key_push_template_type", templateType);
        bundle.putInt("st_key_push_shield_type", shieldInfo);
        bundle.putByteArray("st_key_push_recommendid", pushRecommendId);
        bundle.putInt("st_key_push_noti_id", notifyId);
        AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1076, bundle));
    }

}
