package com.tencent.assistant.adapter.wifitransfer;

/**
 * Told about the received-files list of WifiReceiveAdapter.
 */
public interface ReceiveAdapterListener {

	/**
	 * The list now holds count files; 0 means it is empty.
	 */
	void onItemCountChanged(WifiReceiveAdapter adapter, int count);

	/**
	 * A received file was tapped: its section, its position in the section, its path, its name and
	 * its extension.
	 */
	void onItemClick(int section, int position, String filePath, String label, String detail);
}
