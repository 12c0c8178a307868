package com.tencent.assistant.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import storeserver.StoreServer;

/**
 * Starts the store's server stand-in on this machine (port: the first argument or the system property
 * storeserver.port, default 8420; 0 takes a free one) and points the app at it, then starts the app
 * as its users start it, outside the test suite: boots Robolectric through JUnitCore on
 * LaunchProbe, which opens the manifest's launcher activity and prints what the screen shows.
 * Its name matches none of surefire's include patterns, so `mvn test` never runs it.
 */
public final class LaunchApp {
	public static void main(String[] args) throws Exception {
		long t0 = System.nanoTime();
		StoreServer server = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("storeserver.port", 8420));
		server.start();
		System.setProperty("storeserver.address", "127.0.0.1:" + server.getPort());
		System.setProperty("storeserver.external", "true");
		System.out.println("[launch] store server stand-in on " + server.getBaseUrl());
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
