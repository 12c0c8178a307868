/*
 * Click handler for the left-hand cell of a SubjectItemAdapter row. It starts GameTopicActivity
 * with the captured topic id and name, and it tags the click with the slot id for flat item index
 * 2p of row p.
 */
package com.tencent.assistant.activity.item.adapter;

import android.view.View;

import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class SubjectItemClickListener extends OnTMAParamClickListener {
	final SubjectItemAdapter adapter;
	final int topicId;
	final String topicName;
	final int position;

	SubjectItemClickListener(SubjectItemAdapter adapter, int topicId,
			String topicName, int index) {
		this.adapter = adapter;
		this.topicId = topicId;
		this.topicName = topicName;
		this.position = index;
	}

	@Override
	public void onTmaClick(View v) {
		GameTopicActivity.start(adapter.context, topicId, topicName);
	}

	@Override
	public String getSlotTag() {
		return adapter.getSlotId(position);
	}
}
