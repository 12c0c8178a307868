/*
 * Drives a dialog around one download task. Showing it stops the task. Hiding it restarts the
 * download from a cleared progress and shows a short "added" toast. Confirming does nothing.
 */
package com.tencent.assistant.adapter;

import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;

class DownloadAddDialogListener extends ViewDialogItem {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;

	DownloadAddDialogListener(DownloadInfoMultiAdapter adapter, DownloadInfo downloadTask) {
		this.adapter = adapter;
		this.task = downloadTask;
	}

	@Override
	public void onShow() {
		DownloadProxy.getInstance().stopTask(this.task.appName, false);
	}

	@Override
	public void onHide() {
		// Progress is cleared first, so startDownload gets the task with no progress object.
		this.task.progress = null;
		DownloadMiddleResolver.startDownload(this.task);
		Toast.makeText(
				this.adapter.context,
				this.adapter.context.getResources().getString(
						R.string.down_add_tips), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConfirm() {
	}
}
