/*
 * Reports the number of pending app updates to other apps by broadcast. This happens when another
 * app asks with the GET_UPDATABLE_SUM action, or when code calls the static senders. The count
 * comes from AppUpdateEngine, and ChannelInfoProxy decides both whether a request is answered and
 * which broadcast format is used.
 */
package qd.tencent.market.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.utils.XLog;

public class ChannelRequestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A request is ignored unless the current channel's isUpdateNotifyEnabled is true, and the
        // reply never asks for a notification.
        if ("qqplaza.intent.action.GET_UPDATABLE_SUM".equals(intent.getAction()) && ChannelInfoProxy.getInstance().isUpdateNotifyEnabled()) {
            sendAppUpdateResultBroadcast(context);
        }
    }

    public static void sendUpdatableSumBroadcast(Context context, int sum, String updateTip, boolean requestNotification) {
        ChannelInfoProxy proxy = ChannelInfoProxy.getInstance();
        // Coolmart channels get the host market's badge broadcast with only the count. The tip and
        // the notification flag are dropped, and the generic broadcast is not sent.
        if (proxy.isCoolmart() || proxy.isCoolmartLite()) {
            Intent coolmartNotifyIntent = new Intent();
            coolmartNotifyIntent.setAction("yulong.intent.action.SHOW_NUM_CHANGED");
            coolmartNotifyIntent.putExtra("packageName", context.getPackageName());
            coolmartNotifyIntent.putExtra("className", "com.yulong.android.coolmart.ActivitySplash");
            coolmartNotifyIntent.putExtra("showNum", sum);
            context.sendBroadcast(coolmartNotifyIntent);
            return;
        }
        // Failures while building or sending the generic broadcast are logged and not rethrown.
        try {
            Intent bcIntent = new Intent();
            bcIntent.setAction("qqplaza.intent.action.UPDATABLE_SUM_CHANGE");
            bcIntent.putExtra("updatable_sum", sum);
            bcIntent.putExtra("updatable_tip", updateTip);
            bcIntent.putExtra("package_name", context.getPackageName());
            bcIntent.putExtra("request_notification", requestNotification);
            context.sendBroadcast(bcIntent);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void sendAppUpdateResultBroadcast(Context context, boolean requestNotification) {
        // The count is read fresh on each call, and the tip is always sent as null.
        int sum = AppUpdateEngine.notifyUpdate().getPendingCount();
        XLog.i("ChannelRequestReceiver", "sendAppUpdateResultBroadcast Num=" + sum);
        sendUpdatableSumBroadcast(context, sum, null, requestNotification);
    }

    public static void sendAppUpdateResultBroadcast(Context context) {
        sendAppUpdateResultBroadcast(context, false);
    }
}
