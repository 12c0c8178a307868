/*
 * Runnable that ends its own process by its PID when run, posted by AstApp after exit.
 */
package com.qq.AppService;

import com.tencent.assistant.utils.XLog;

class KillProcessTask implements Runnable {
	final AstApp	app;

	KillProcessTask(AstApp app) {
		this.app = app;
	}

	@Override
	public void run() {

		android.os.Process.killProcess(android.os.Process.myPid());
		XLog.i("AstApp", "killProcess");
	}

}
