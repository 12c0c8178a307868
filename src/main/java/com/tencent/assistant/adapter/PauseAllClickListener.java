package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.XLog;

class PauseAllClickListener extends OnTMAClickListener {
	final DownloadInfoMultiAdapter adapter;

	PauseAllClickListener(DownloadInfoMultiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onTmaClick(View v) {
		// Pauses every download only when throttleClick accepts the clicked view; otherwise the
		// click is ignored and nothing is logged.
		if (this.adapter.throttleClick(v)) {
			DownloadProxy.getInstance().pauseAll();
			XLog.i("DownloadInfoMultiAdapter", "pauseAllDownloadTask");
		}
	}
}
