/*
 * Opens a special topic when its row is tapped, reading the AppGroupInfo stored on the tapped
 * view. A non-empty action URL is dispatched through LinkDispatcher; otherwise the topic detail
 * activity is started with the group info. The slot tag comes from the adapter, and the extra
 * parameters map is always empty.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.SpecailTopicDetailActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.AppGroupInfo;

import java.util.HashMap;
import java.util.Map;

class SpecialTopicClickListener extends OnTMAParamClickListener {
	final int position;
	final SpecialTopicAdapter adapter;

	SpecialTopicClickListener(SpecialTopicAdapter owner, int position) {
		adapter = owner;
		this.position = position;
	}

	@Override
	public void onTmaClick(View v) {
		// The group info is read from the view's group_info tag, not looked up by position, so the
		// view must have been tagged when it was bound.
		AppGroupInfo groupInfo = (AppGroupInfo) v.getTag(R.id.group_info);
		if (groupInfo.actionUrl != null && !TextUtils.isEmpty(groupInfo.actionUrl.url)) {
			Bundle rs = new Bundle();
			rs.putSerializable("com.tencent.assistant.ACTION_URL", groupInfo.actionUrl);

			LinkDispatcher.openWithParams(adapter.context, groupInfo.actionUrl.url, rs);
		} else {
			Intent intent = new Intent(adapter.context, SpecailTopicDetailActivity.class);
			// The previous page id is attached only for a BaseActivity context.
			if (adapter.context instanceof BaseActivity) {
				intent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
			}
			intent.putExtra("com.tencent.assistant.APP_GROUP_INFO", groupInfo);
			adapter.context.startActivity(intent);
		}
	}

	@Override
	public String getSlotTag() {
		return adapter.buildSlotId(position);
	}

	@Override
	public Map<String, String> getExtraParams() {
		Map<String, String> params = new HashMap<String, String>();
		return params;
	}
}
