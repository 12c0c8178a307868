/*
 * Swaps in a fresh empty appInfoList, and only then reloads the grid through setData with every
 * task DownloadProxy reports. After this, the field no longer holds the old list object.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.manager.DownloadProxy;

import java.util.ArrayList;

class GridResetRefreshTask implements Runnable {
	final DownloadInfoGridAdapter adapter;

	GridResetRefreshTask(DownloadInfoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.appInfoList = new ArrayList();
		this.adapter.setData(DownloadProxy.getInstance().getAllTasks());
	}
}
