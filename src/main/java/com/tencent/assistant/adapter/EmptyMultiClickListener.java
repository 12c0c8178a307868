package com.tencent.assistant.adapter;

import android.view.View;

/**
 * Click listener that keeps a reference to the multi adapter but does nothing when a view is
 * clicked.
 */
class EmptyMultiClickListener implements View.OnClickListener {

	final DownloadInfoMultiAdapter adapter;

	EmptyMultiClickListener(DownloadInfoMultiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
