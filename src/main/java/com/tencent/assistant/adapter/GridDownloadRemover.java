/*
 * Removes one task from the grid adapter's appInfoList and then redraws the grid.
 * notifyDataSetChanged runs even when the task was not in the list.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

class GridDownloadRemover implements Runnable {
	final DownloadInfoGridAdapter adapter;
	final DownloadInfo task;

	GridDownloadRemover(DownloadInfoGridAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void run() {
		this.adapter.appInfoList.remove(this.task);
		this.adapter.notifyDataSetChanged();
	}
}
