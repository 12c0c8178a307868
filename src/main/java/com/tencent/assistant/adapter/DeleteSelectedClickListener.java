/*
 * Clears the finished-download list on tap. Under the list's lock it collects the app names of
 * non-null finished tasks and totals the count and size of those whose file still exists. It then
 * empties both finished lists and redraws, and finally hands the names to a background thread that
 * stops and cleans each task.
 */
package com.tencent.assistant.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DeleteSelectedClickListener extends OnTMAClickListener {
	final DownloadInfoMultiAdapter adapter;

	DeleteSelectedClickListener(DownloadInfoMultiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onTmaClick(View v) {
		// An empty list ends the click at once, with no redraw, no tip and no thread.
		if (this.adapter.finishedTasks.size() > 0) {
			List<String> packageNameList = new ArrayList(
					this.adapter.finishedTasks.size());
			synchronized (this.adapter.finishedTasks) {
				int num = 0;
				long size = 0;
				for (int i = 0; i < this.adapter.finishedTasks.size(); i++) {
					DownloadInfo info = (DownloadInfo) this.adapter.finishedTasks
							.get(i);
					if (info != null) {
						packageNameList.add(info.appName);
					}
					// Count only tasks whose downloaded file is still on disk.
					if ((info == null)
							|| TextUtils.isEmpty(info.getTargetPath())
							|| !new File(info.getTargetPath()).exists()) {
					} else {
						size += info.appSize;
						num++;
					}
				}
				this.adapter.finishedTasks.clear();
				this.adapter.visibleFinishedTasks.clear();
				this.adapter.showAllFinished = true;
				this.adapter.notifyDataSetChanged();
				// Take three tasks: one null, one whose file is gone, and one of 5000 bytes on
				// disk. They give num 1 and size 5000; a total of 0 posts no tip.
				if (size > 0) {
					DownloadProxy.getInstance().postDeleteTip(num, size);
				}
			}
			TemporaryThreadManager.get().start(
					new DeleteTasksRunnable(this, packageNameList));
		}
	}
}
