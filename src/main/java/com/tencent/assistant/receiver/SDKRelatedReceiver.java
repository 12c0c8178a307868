package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.assistant.link.LinkDispatcher;

public class SDKRelatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(stringExtra) && stringExtra.equals("cmd_updatedownload")) {
            LinkDispatcher.open(context, intent.getStringExtra("relatedurl"));
        }
    }
}
