/*
 * Rebinds group 0's header into both groupHolder and headerHolder, but only when getGroupType(0)
 * returns 0. Any other type leaves both holders untouched and logs nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.utils.XLog;

class GroupViewRefreshTask implements Runnable {
	final DownloadInfoMultiAdapter adapter;

	GroupViewRefreshTask(DownloadInfoMultiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (this.adapter.getGroupType(0) == 0) {
			XLog.i("DownloadInfoMultiAdapter", "refreshGroupView 0");
			this.adapter.bindGroupHeader(this.adapter.groupHolder, 0);
			this.adapter.bindGroupHeader(this.adapter.headerHolder, 0);
		}
	}
}
