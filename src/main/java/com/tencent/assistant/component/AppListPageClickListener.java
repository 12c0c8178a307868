/*
 * Handles a click by asking the page to refresh and then show its loading state.
 */
package com.tencent.assistant.component;

import android.view.View;

class AppListPageClickListener implements View.OnClickListener {
    final AppListPage page;

    AppListPageClickListener(AppListPage appListPage) {
        this.page = appListPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.page.refresh();
        this.page.showLoading();
    }
}
