/*
 * Handles the view-detail button that AppLongClickListener offers beside uninstall when the app is
 * not downloading, downloaded or installing. A tap closes the popup and opens the detail screen
 * for the parent's model. The slot tag and appid extra are read back from the parent listener.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class NormalDetailClickListener extends OnTMAParamClickListener {
	final AppLongClickListener parent;

	NormalDetailClickListener(final AppLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onTmaClick(final View view) {
		this.parent.adapter.popupWindow.dismiss();
		this.parent.adapter.openDetail(this.parent.model);
	}

	@Override
	public String getSlotTag() {
		// groupType holds the row's group position, which the adapter maps back to a group type.
		return this.parent.adapter.getSlotTag(this.parent.groupType,
				this.parent.position);
	}

	@Override
	public int getRequestLimit() {
		return 1207;
	}

	@Override
	public Map getExtraParams() {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("tma_st_appid", Long.toString(this.parent.model.appId));
		return extras;
	}
}
