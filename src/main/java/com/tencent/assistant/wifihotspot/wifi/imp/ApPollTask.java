/*
 * Poll callbacks for APWifiAdmin. The first poll that finds the AP enabled reports true, sets
 * apEnabled so that ApStateReceiver starts reporting drops, and stops. On timeout it reports false
 * and drops the receiver.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

class ApPollTask extends PollTask {
	
	final APWifiAdmin apAdmin;
	
	ApPollTask(APWifiAdmin admin) {
		
		super();
		
		this.apAdmin = admin;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void poll() {
		
		if (APWifiAdmin.isApEnabled(apAdmin.wifiManager)) {
			
			apAdmin.notifyApStateChanged(true);
			
			apAdmin.apEnabled = true;
			
			stop();
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onTimeout() {
		
		if (apAdmin.listener != null) {
			apAdmin.notifyApStateChanged(false);
		}
		
		apAdmin.unregisterApStateReceiver();
		
		stop();
	}

}
