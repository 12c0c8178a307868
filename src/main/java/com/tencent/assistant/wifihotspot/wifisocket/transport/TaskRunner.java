/*
 * Runnable that calls a BackgroundTask's execute on the thread BackgroundTask.start creates.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

class TaskRunner implements Runnable {

	final BackgroundTask owner;
	
	TaskRunner(BackgroundTask task) {
		owner = task;
	}
	
	@Override
	public void run() {
		owner.execute();
	}

}
