/*
 * Defines a task whose execute method runs on its own new thread once start has run the onStart
 * hook on the caller's thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

public abstract class BackgroundTask {

	private Thread thread = null;
	
	
	/**
	 * onStart runs on the calling thread before the worker thread exists, so state it resets is
	 * ready before execute begins.
	 */
	public void start() {
		onStart();

		this.thread = new Thread(new TaskRunner(this));
		this.thread.start();
		
	}
	
	/**
	 * Runs onStop and drops the thread reference; the thread already running execute is not
	 * interrupted or joined here.
	 */
	public void stop() {
		onStop();

		this.thread = null;
	}
	
	protected abstract void execute();
	
	protected abstract void onStart();

	protected abstract void onStop();
	
}
