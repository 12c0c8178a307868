/*
 * Stand-in for the crash-report SDK's CrashReport: keeps the context it is started with and the
 * exceptions handed to it, and sends nothing.
 */
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashReport {

	/** One handleCatchException call. */
	public static class CaughtException {
		public final Thread thread;
		public final Throwable throwable;
		public final String message;
		public final byte[] extra;

		CaughtException(Thread thread, Throwable throwable, String message, byte[] extra) {
			this.thread = thread;
			this.throwable = throwable;
			this.message = message;
			this.extra = extra;
		}
	}

	public static final List<CaughtException> caught = Collections
			.synchronizedList(new ArrayList<CaughtException>());
	public static volatile Context context;

	private CrashReport() {
	}

	public static void initCrashReport(Context context) {
		CrashReport.context = context;
	}

	public static boolean handleCatchException(Thread thread, Throwable throwable, String message, byte[] extra) {
		caught.add(new CaughtException(thread, throwable, message, extra));
		return true;
	}
}
