/*
 * Appends one task to the end of the grid adapter's appInfoList, then calls notifyDataSetChanged
 * so the grid redraws with the new entry.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

class GridDownloadAdder implements Runnable {
	final DownloadInfoGridAdapter adapter;
	final DownloadInfo task;

	GridDownloadAdder(DownloadInfoGridAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void run() {
		this.adapter.appInfoList.add(this.task);
		this.adapter.notifyDataSetChanged();
	}
}
