package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.assistant.manager.NetworkStateManager;

/**
 * Hands each connectivity change to NetworkStateManager, which works out whether the network came,
 * went or switched.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast names the network that changed; it is there even when none is left.
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (networkInfo == null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        }
        NetworkStateManager.getInstance().onNetworkChanged(networkInfo);
    }
}
