/*
 * Click handler for the state button. It forwards the captured model to
 * TopicAdapter.onDownloadClick, which reaches the adapter's private download handling.
 */
package com.tencent.assistant.activity.item.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

class TopicDownloadClickListener implements View.OnClickListener {
	final TopicAdapter adapter;
	final SimpleAppModel model;

	TopicDownloadClickListener(TopicAdapter adapter, SimpleAppModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		TopicAdapter.onDownloadClick(adapter, model);
	}
}
