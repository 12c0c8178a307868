/*
 * Defers a registration: running it passes the stored listener action to the owning
 * StatReportManager2's addCallback, on whichever thread executes it.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.module.listener.ListenerAction;

class CallbackRunnable implements Runnable {
	final ListenerAction callback;
	final StatReportManager2 owner;

	CallbackRunnable(StatReportManager2 owner, ListenerAction callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.addCallback(this.callback);
	}
}
