package com.tencent.assistant.wifihotspot.wifi;

import java.util.ArrayList;

/**
 * Callbacks from WifiHotspotController. scanResults is never null. gatewayIp is null when
 * connected is false or no DHCP info was available.
 */
public interface HotspotListener {

	/**
	 * 扫描到符合过滤条件的AP
	 * 
	 * @param controller
	 * @param scanResults
	 */
	void onScanResults(WifiHotspotController controller, ArrayList scanResults);

	/**
	 * AP开关状态切换
	 * 
	 * @param controller
	 * @param enabled
	 */
	void onApStateChanged(WifiHotspotController controller, boolean enabled);

	/**
	 * 通知WiFi连接状态变更
	 * 
	 * @param controller
	 * @param gatewayIp 连接成功时的网关地址
	 * @param connected
	 */
	void onConnectionChanged(WifiHotspotController controller,
			String gatewayIp, boolean connected);

}
