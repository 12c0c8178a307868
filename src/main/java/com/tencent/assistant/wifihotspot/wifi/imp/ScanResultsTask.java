package com.tencent.assistant.wifihotspot.wifi.imp;

import java.util.ArrayList;

class ScanResultsTask implements Runnable {

	final WifiScanMonitor monitor;
	
	final ArrayList scanResults;
	
	ScanResultsTask(WifiScanMonitor monitor, ArrayList scanResults) {
		
		this.monitor = monitor;
		
		this.scanResults = scanResults;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
		// The listener is read at run time, so stopMonitoring() before this runs drops the results.
		if (monitor.listener != null) {
			monitor.listener.onScanResults(monitor, scanResults);
		}
	}

}
