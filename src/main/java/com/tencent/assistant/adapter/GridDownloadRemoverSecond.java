/*
 * Removes the given task from the grid adapter's appInfoList, then calls notifyDataSetChanged. The
 * redraw happens whether or not anything was removed.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

class GridDownloadRemoverSecond implements Runnable {
	final DownloadInfoGridAdapter adapter;
	final DownloadInfo task;

	GridDownloadRemoverSecond(DownloadInfoGridAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void run() {
		this.adapter.appInfoList.remove(this.task);
		this.adapter.notifyDataSetChanged();
	}
}
