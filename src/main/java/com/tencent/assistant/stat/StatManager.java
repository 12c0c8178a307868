/*
 * Lazily created process-wide StatManager; it declares nothing of its own, so all behaviour comes
 * from StatReportManager.
 */
package com.tencent.assistant.stat;

public class StatManager extends StatReportManager {
	private static StatManager instance = null;

	public static synchronized StatManager getInstance() {
		if (instance == null) {
			instance = new StatManager();
		}
		return instance;
	}
}
