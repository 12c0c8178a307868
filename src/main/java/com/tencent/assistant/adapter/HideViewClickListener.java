package com.tencent.assistant.adapter;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final DownloadInfoMultiAdapter adapter;
	final DownloadItemHolder holder;

	HideViewClickListener(DownloadInfoMultiAdapter adapter, DownloadItemHolder downloaditemholder) {
		this.adapter = adapter;
		this.holder = downloaditemholder;
	}

	@Override
	public void onClick(View v) {
		// Hides the update bar (GONE) and shows all finished tasks; lists are rebuilt before the
		// redraw.
		this.holder.updateLayout.setVisibility(8);
		this.adapter.showAllFinished = true;
		this.adapter.rebuildVisibleLists();
		this.adapter.notifyDataSetChanged();
	}
}
