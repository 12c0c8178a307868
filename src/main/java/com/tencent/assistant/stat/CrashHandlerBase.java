/*
 * Crash reporter of type 1 that owns a CrashHandler. Constructing it captures the current default
 * handler; installCrashHandler must then be called to make the CrashHandler the process default.
 * exitApp is the shutdown path the handler finishes with.
 */
package com.tencent.assistant.stat;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.manager.notification.NotificationBar;

public class CrashHandlerBase extends BaseReporter {
	private CrashHandler uncaughtHandler;

	public CrashHandlerBase() {
		uncaughtHandler = new CrashHandler(this);
	}

	/**
	 * Subclasses can override this to act before the crash record is built; the default only
	 * prints the trace.
	 */
	protected void onCrash(Thread thread, Throwable ex) {
		ex.printStackTrace();
	}

	@Override
	public void flush() {
	}

	@Override
	public byte getType() {
		return 1;
	}

	public void installCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
	}

	static void exitApp() {
		Intent exitIntent = new Intent(BaseActivity.ACTION_EXIT);
		exitIntent.addCategory(Intent.CATEGORY_DEFAULT);
		AstApp.getInstance().sendBroadcast(exitIntent);
		NotificationBar.getInstance().cancelAll();

		StatManager.getInstance().flushManagers();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
