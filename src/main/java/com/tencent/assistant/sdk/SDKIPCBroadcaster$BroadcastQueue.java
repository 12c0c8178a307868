package com.tencent.assistant.sdk;

import java.util.concurrent.LinkedBlockingQueue;

class SDKIPCBroadcaster$BroadcastQueue extends LinkedBlockingQueue implements Runnable {
	final SDKIPCBroadcaster broadcaster;
	private Object lock = new Object();

	SDKIPCBroadcaster$BroadcastQueue(SDKIPCBroadcaster broadcaster) {
		this.broadcaster = broadcaster;
	}

	@Override
	public void run() {
		while (true) {
			synchronized (this.lock) {
				while (size() == 0)
					try {
						this.lock.wait();
					} catch (Exception waitException) {
						waitException.printStackTrace();
					}
				try {
					BroadcastItem item = (BroadcastItem) take();
					RequestHandler.getInstance().notifyAsyncResponse(item.key, item.data);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void enqueue(BroadcastItem item) {
		synchronized (this.lock) {
			try {
				super.put(item);
				this.lock.notify();
			} catch (InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			}
		}
	}
}
