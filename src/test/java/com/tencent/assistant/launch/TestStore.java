package com.tencent.assistant.launch;

import storeserver.StoreServer;

/**
 * The store's server stand-in for the tests: started once per test run on a free loopback port,
 * with the app pointed at it through the storeserver.address setting. Every test shares this one
 * server.
 */
public final class TestStore {

	private static StoreServer server;

	private TestStore() {
	}

	/** The shared server; null where LaunchApp started its own (storeserver.external). */
	public static synchronized StoreServer get() {
		if (server == null && !Boolean.getBoolean("storeserver.external")) {
			try {
				server = new StoreServer(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			server.start();
			System.setProperty("storeserver.address", "127.0.0.1:" + server.getPort());
		}
		return server;
	}
}
