/*
 * Broadcast receiver that passes each scan-results broadcast to its WifiScanMonitor through
 * scanNow. Broadcasts with any other action are ignored.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanResultReceiver extends BroadcastReceiver {

	final WifiScanMonitor monitor;
	
	ScanResultReceiver(WifiScanMonitor monitor) {
		
		this.monitor = monitor;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
			monitor.scanNow();
		}
	}

}
