/*
 * Stops and cleans each download named in its list, one after another, on whatever thread runs it.
 * DeleteSelectedClickListener fills that list with app names, not file paths.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.manager.DownloadProxy;

import java.util.List;

class DeleteTasksRunnable implements Runnable {
	final DeleteSelectedClickListener outer;
	final List paths;

	DeleteTasksRunnable(DeleteSelectedClickListener listener, List list) {
		this.outer = listener;
		this.paths = list;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.paths.size(); i++) {
			DownloadProxy.getInstance().stopTaskAndClean(
					(String) this.paths.get(i), true, false);
		}
	}
}
