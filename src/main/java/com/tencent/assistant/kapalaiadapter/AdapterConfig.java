package com.tencent.assistant.kapalaiadapter;

/**
 * Device adaptation switches.
 */
public class AdapterConfig {
	/**
	 * True when the device's launcher keeps its shortcuts in the stock launcher providers, so no
	 * device-specific provider needs to be queried.
	 */
	public static boolean useDefaultLauncher = true;
}
