/*
 * Ties a click on one download task's button to the multi adapter's onButtonClick. For statistics
 * it supplies the slot tag given at construction, an action code from the task's current state,
 * and the task's app id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class DownloadTaskClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;
	final String label;

	DownloadTaskClickListener(DownloadInfoMultiAdapter adapter, DownloadInfo downloadTask, String slotTag) {
		super();
		this.adapter = adapter;
		this.task = downloadTask;
		this.label = slotTag;
	}

	@Override
	public void onTmaClick(View v) {
		this.adapter.onButtonClick(this.task);
	}

	@Override
	public String getSlotTag() {
		return this.label;
	}

	@Override
	public int getRequestLimit() {
		// The code is computed on every call from the task's resolved state, so it follows the
		// state at click time rather than at construction.
		AppState appState = AppDataProcessor.resolveState(this.task, true,
				true);
		return StatReporter.getInstance().toActionCode(appState);
	}

	@Override
	public Map getExtraParams() {
		Map extras = new HashMap();
		extras.put("tma_st_appid", Long.toString(this.task.appId));
		return extras;
	}
}
