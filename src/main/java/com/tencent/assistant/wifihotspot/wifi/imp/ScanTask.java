/*
 * Timer task fired every second by WifiScanMonitor. It hands the work to the handler as a
 * ScanNowTask rather than doing it on the Timer thread.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.TimerTask;

class ScanTask extends TimerTask {

	final WifiScanMonitor monitor;
	
	ScanTask(WifiScanMonitor monitor) {
		
		super();
		
		this.monitor = monitor;
	}
	
	@Override
	public void run() {
		
		HandlerUtils.getMainHandler().post(new ScanNowTask(this));
	}

}
