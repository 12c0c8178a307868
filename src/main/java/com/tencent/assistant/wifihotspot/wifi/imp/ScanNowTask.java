package com.tencent.assistant.wifihotspot.wifi.imp;

class ScanNowTask implements Runnable {

	final ScanTask scanTask;
	
	ScanNowTask(ScanTask scanTask) {
		
		this.scanTask = scanTask;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
		// The results arrive with the SCAN_RESULTS broadcast, which ScanResultReceiver handles.
		scanTask.monitor.wifiManager.startScan();
	}

}
