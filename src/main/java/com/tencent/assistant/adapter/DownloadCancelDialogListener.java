/*
 * Stops the given download task as soon as its dialog is shown. Cancelling the dialog does
 * nothing, so the task is not resumed.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;

class DownloadCancelDialogListener extends ActionDialogItem {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;

	DownloadCancelDialogListener(DownloadInfoMultiAdapter adapter, DownloadInfo downloadTask) {
		this.adapter = adapter;
		this.task = downloadTask;
	}

	@Override
	public void onShow() {
		DownloadProxy.getInstance().stopTask(this.task.appName, false);
	}

	@Override
	public void onCancel() {
	}
}
