/*
 * Runnable that makes the monitor held by the given timeout task check whether the requested
 * network is connected.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

class ConnectionCheckTask implements Runnable {

	final ConnectTimeoutTask timeoutTask;
	
	ConnectionCheckTask(ConnectTimeoutTask timeoutTask) {
		
		this.timeoutTask = timeoutTask;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
		timeoutTask.monitor.checkConnection();
	}

}
