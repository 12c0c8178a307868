package com.tencent.assistant.wifihotspot.wifi.imp;

import android.net.wifi.WifiInfo;

/**
 * Outcome of WifiConnectionMonitor.connect, delivered on the main handler.
 */
public interface WifiConnectListener {

	/**
	 * @param monitor
	 * @param info 连接成功时的连接信息, 失败时为 null
	 * @param success 是否连上了要求的网络
	 */
	void onWifiConnected(WifiConnectionMonitor monitor, WifiInfo info, boolean success);

}
