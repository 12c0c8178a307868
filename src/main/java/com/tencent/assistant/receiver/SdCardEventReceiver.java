package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.manager.NetworkStateManager;

/**
 * Tells NetworkStateManager's storage listeners when external storage is mounted, and when it is
 * removed, ejected or unmounted.
 */
public class SdCardEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStateManager.getInstance().onSdCardStateChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
    }
}
