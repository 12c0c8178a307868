/*
 * On click, hides the row's updateLayout, sets showAllFinished and rebuilds the visible lists. The
 * rebuild comes before notifyDataSetChanged so the redraw sees the updated lists.
 */
package com.tencent.assistant.adapter;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final DownloadInfoMultiAdapter adapter;
	final DownloadItemHolder holder;

	HideViewClickListener(DownloadInfoMultiAdapter adapter, DownloadItemHolder itemHolder) {
		this.adapter = adapter;
		this.holder = itemHolder;
	}

	@Override
	public void onClick(View v) {
		this.holder.updateLayout.setVisibility(View.GONE);
		this.adapter.showAllFinished = true;
		this.adapter.rebuildVisibleLists();
		this.adapter.notifyDataSetChanged();
	}
}
