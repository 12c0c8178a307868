/*
 * Runnable that sends message 1031, with its task key as the message object, to the self-update
 * manager's channel handler when run.
 */
package com.tencent.assistant.manager;

class PostUpdateMessageTask implements Runnable {
	final SelfUpdateManager manager;
	final String taskKey;

	PostUpdateMessageTask(SelfUpdateManager manager, String taskKey) {
	 this.manager = manager;
	 this.taskKey = taskKey;
	}

	@Override
	public void run() {
	 this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1031, this.taskKey));
	}
}
