/*
 * Handles a click on the recommendation page by starting a refresh and then showing its loading
 * state.
 */
package com.tencent.assistant.component;

import android.view.View;

class AppRecommendListPageClickListener implements View.OnClickListener {
    final AppRecommendListPage page;

    AppRecommendListPageClickListener(AppRecommendListPage appRecommendListPage) {
        this.page = appRecommendListPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.page.refresh();
        this.page.showLoading();
    }
}
