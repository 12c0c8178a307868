/*
 * Finishes the main activity whenever this receiver gets a broadcast. The intent's action and
 * extras are not checked, so which broadcasts arrive depends only on how the receiver is
 * registered.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainFinishReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainFinishReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
