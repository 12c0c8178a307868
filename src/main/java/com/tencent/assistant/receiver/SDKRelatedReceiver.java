/*
 * Handles a broadcast whose "command" extra is "cmd_updatedownload" by opening its "relatedurl"
 * extra through LinkDispatcher; any other command, or none, is ignored.
 */
package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.assistant.link.LinkDispatcher;

public class SDKRelatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        // The isEmpty check keeps a null command away from equals.
        if (!TextUtils.isEmpty(command) && command.equals("cmd_updatedownload")) {
            LinkDispatcher.open(context, intent.getStringExtra("relatedurl"));
        }
    }
}
