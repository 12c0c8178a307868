package com.tencent.assistant.wifihotspot.wifi.imp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls poll() on a timer thread, the first time at once and then every interval, until stop()
 * is called. If it is still running after the given number of polls, onTimeout() is called
 * instead of a further poll. One instance runs once; start a new one to poll again.
 */
abstract class PollTask extends TimerTask {

	private Timer timer = null;

	private int maxCount = 0;

	private int count = 0;

	public synchronized void start(int maxCount, long interval) {

		this.maxCount = maxCount;

		this.count = 0;

		this.timer = new Timer(true);

		this.timer.schedule(this, 0, interval);
	}

	public synchronized void stop() {

		cancel();

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void run() {

		if (count < maxCount) {

			count++;

			poll();

		} else {

			onTimeout();
		}
	}

	public abstract void poll();

	public abstract void onTimeout();

}
