package com.tencent.assistant.wifihotspot.wifi.imp;

import java.util.ArrayList;

/**
 * Delivered on the main handler through ScanResultsTask.
 */
public interface ScanListener {

	/**
	 * @param monitor
	 * @param scanResults 经 SsidFilter 过滤后的 ScanResult, 可能为空列表
	 */
	void onScanResults(WifiScanMonitor monitor, ArrayList scanResults);

}
