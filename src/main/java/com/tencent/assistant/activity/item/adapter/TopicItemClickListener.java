/*
 * Click handler for a row. It opens AppDetailActivity for the captured SimpleAppModel, passing the
 * model and a StatInfo built from the adapter's scene, sourceId and statHelper values.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

class TopicItemClickListener implements View.OnClickListener {
	final TopicAdapter adapter;
	final SimpleAppModel model;

	TopicItemClickListener(TopicAdapter adapter, SimpleAppModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		String slot = String.valueOf(adapter.scene);
		if (!TextUtils.isEmpty(adapter.statHelper.getStatRecommendId())) {
			slot = slot + '|' + adapter.statHelper.getStatRecommendId() + '|' + model.apkId + '|'
					+ model.appId;
		}

		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		intent.putExtra("simpleModeInfo", model);
		// The recommend id sent here is statHelper's id joined to sourceId with '|', matching the
		// StatInfo that handleDownloadAction builds for new downloads.
		intent.putExtra("statInfo", new StatInfo(model.appId, adapter.scene,
				adapter.statHelper.getStatPageId(), adapter.statHelper.getStatRecommendId() + '|' + adapter.sourceId,
				adapter.statHelper.getStatExtraData()));
		adapter.context.startActivity(intent);
	}
}
