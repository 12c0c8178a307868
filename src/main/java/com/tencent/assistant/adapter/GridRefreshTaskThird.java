/*
 * Refreshes the grid by giving the adapter's setData the full task list that DownloadProxy
 * currently returns.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.manager.DownloadProxy;

class GridRefreshTaskThird implements Runnable {
	final DownloadInfoGridAdapter adapter;

	GridRefreshTaskThird(DownloadInfoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.setData(DownloadProxy.getInstance().getAllTasks());
	}
}
