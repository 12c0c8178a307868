/*
 * One-shot timer task that WifiConnectionMonitor.startTimeout schedules 20 seconds after connect.
 * It runs on the Timer thread and only posts a ConnectionCheckTask to the handler from
 * HandlerUtils.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {

	final WifiConnectionMonitor monitor;
	
	ConnectTimeoutTask(WifiConnectionMonitor monitor) {
		
		super();
		
		this.monitor = monitor;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {

		HandlerUtils.getMainHandler().post(new ConnectionCheckTask(this));
	}

}
