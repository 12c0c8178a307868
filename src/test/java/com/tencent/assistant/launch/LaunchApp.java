package com.tencent.assistant.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as its users start it, outside the test suite: boots Robolectric through JUnitCore
 * on LaunchProbe, which opens the manifest's launcher activity and prints what the screen shows.
 * Its name matches none of surefire's include patterns, so `mvn test` never runs it.
 */
public final class LaunchApp {
	public static void main(String[] args) {
		long t0 = System.nanoTime();
		Result r = new JUnitCore().run(LaunchProbe.class);
		for (Failure f : r.getFailures()) {
			System.err.println("LAUNCH FAILED: " + f.getTestHeader());
			System.err.println(f.getTrace());
		}
		System.out.printf("[launch] %s in %d ms%n", r.wasSuccessful() ? "OK" : "FAILED",
				(System.nanoTime() - t0) / 1_000_000);
		System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
	}
}
