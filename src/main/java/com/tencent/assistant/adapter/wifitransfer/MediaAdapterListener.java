package com.tencent.assistant.adapter.wifitransfer;

/**
 * Told when a WifiTransferMediaAdapter's content changes.
 */
public interface MediaAdapterListener {

	/**
	 * The adapter's scanner has finished a scan.
	 */
	void onDataChanged();

	/**
	 * The adapter now holds count items; 0 means there is nothing to show.
	 */
	void onMediaCountChanged(WifiTransferMediaAdapter adapter, int count);
}
