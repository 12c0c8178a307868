package com.tencent.assistant.launch;

import com.tencent.assistant.module.nac.NACManager;
import storeserver.StoreServer;

/**
 * The store's server stand-in for the tests: started once per test run on a free loopback port,
 * with the app pointed at it through the storeserver.address setting. Every test shares this one
 * server; as the app keeps its server route until told to switch, each call has the app take the
 * route anew (NACManager.reset, the app's own switch).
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
		NACManager.getInstance().reset();
		return server;
	}
}
