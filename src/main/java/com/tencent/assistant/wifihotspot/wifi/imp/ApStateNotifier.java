/*
 * Carries one AP state change to the handler and delivers it only if the admin still has a
 * listener when it runs.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

class ApStateNotifier implements Runnable {

	final APWifiAdmin apAdmin;
	
	final boolean enable;
	
	ApStateNotifier(APWifiAdmin admin, boolean enable) {
		
		this.apAdmin = admin;
		
		this.enable = enable;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
		if (apAdmin.listener != null) {
			apAdmin.listener.onApStateChanged(apAdmin, enable);
		}
	}

}
