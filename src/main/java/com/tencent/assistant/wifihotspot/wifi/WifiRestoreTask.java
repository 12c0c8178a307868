/*
 * Background retry started by restoreWifi when Wi-Fi could not be re-enabled. It calls enableWifi
 * up to 50 times, sleeping 100 ms after each failure (about five seconds at most), then re-enables
 * the saved network whether or not Wi-Fi came up.
 */
package com.tencent.assistant.wifihotspot.wifi;

class WifiRestoreTask implements Runnable {

	final WifiHotspotController controller;
	
	WifiRestoreTask(WifiHotspotController controller) {
		
		this.controller = controller;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
		boolean enabled = false;
		int count = 0;
		
		do {
			enabled = controller.enableWifi();
			count++;
			
			if (!enabled) {
				
		        try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				
			}
		} while (!enabled && count < 50);
		
		if (controller.savedNetworkId >= 0) {
    		
			controller.enableNetwork(controller.savedNetworkId);
    	}
	}

}
