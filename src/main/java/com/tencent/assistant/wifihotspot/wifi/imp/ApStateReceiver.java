/*
 * Handles AP state broadcasts for APWifiAdmin by reading the state again through getApState. It
 * reports false only for DISABLED or FAILED after apEnabled is set, so broadcasts during startup
 * are ignored and a startup failure is left to ApPollTask's timeout.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ApStateReceiver extends BroadcastReceiver {

	final APWifiAdmin apAdmin;
	
	ApStateReceiver(APWifiAdmin admin) {
		
		this.apAdmin = admin;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
			APWifiAdmin.WIFI_AP_STATE apState = apAdmin.getApState();
			if ((apState == APWifiAdmin.WIFI_AP_STATE.WIFI_AP_STATE_FAILED
					|| apState == APWifiAdmin.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED) 
					&& apAdmin.apEnabled) {
				apAdmin.notifyApStateChanged(false);
			}
		}	
	}

}
