package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RssiReceiver extends BroadcastReceiver {

	final WifiConnectionMonitor monitor;
	
	RssiReceiver(WifiConnectionMonitor monitor) {
		
		this.monitor = monitor;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Each signal change is a chance to see whether the requested network is connected.
		if ("android.net.wifi.RSSI_CHANGED".equals(intent.getAction())) {
			monitor.checkConnection();
		}
	}

}
