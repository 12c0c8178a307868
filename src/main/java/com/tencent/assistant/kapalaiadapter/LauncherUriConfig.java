package com.tencent.assistant.kapalaiadapter;

/**
 * Content URI of the launcher's favorites (shortcuts) table on this device.
 */
public class LauncherUriConfig {
	private static LauncherUriConfig instance;

	public static synchronized LauncherUriConfig getInstance() {
		if (instance == null) {
			instance = new LauncherUriConfig();
		}
		return instance;
	}

	public String getFavoritesUri() {
		return "content://com.android.launcher3.settings/favorites?notify=true";
	}
}
