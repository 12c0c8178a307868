/*
 * Retry click for GameListPage: it reloads the page, then shows its loading state.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

class ListPageClickListener implements View.OnClickListener {
	final GameListPage page;
	ListPageClickListener(GameListPage page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.refreshView();
		page.showLoading();
	}
}
