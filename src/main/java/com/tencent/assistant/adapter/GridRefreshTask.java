/*
 * Reloads the grid by passing every task DownloadProxy currently reports to the adapter's setData.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.manager.DownloadProxy;

class GridRefreshTask implements Runnable {
	final DownloadInfoGridAdapter adapter;

	GridRefreshTask(DownloadInfoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.setData(DownloadProxy.getInstance().getAllTasks());
	}
}
