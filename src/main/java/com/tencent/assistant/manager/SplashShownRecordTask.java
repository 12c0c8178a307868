/*
 * Background task that increments a splash entry's shown count and writes it back, which
 * loadSplashInfo uses to enforce the run limit.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.SplashInfo;

class SplashShownRecordTask implements Runnable {
	final SplashManager owner;
	final SplashInfo splash;

	SplashShownRecordTask(SplashManager owner, SplashInfo splash) {
	 this.owner = owner;
	 this.splash = splash;
	}

	@Override
	public void run() {
	 this.splash.setHasRunTimes(this.splash.getHasRunTimes() + 1);
	 this.owner.splashDao.updateSplashInfo(this.splash);
	}
}
