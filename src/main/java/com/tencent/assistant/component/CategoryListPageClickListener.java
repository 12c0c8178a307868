/*
 * On click, asks the page to refresh its list and then shows its loading state, in that order.
 */
package com.tencent.assistant.component;

import android.view.View;

class CategoryListPageClickListener implements View.OnClickListener {

    CategoryListPageClickListener(CategoryListPage page) {
        this.page = page;
    }
    
    final CategoryListPage page;

    @Override
    public void onClick(View v) {
        page.refreshList();
        page.showLoading();
    }
}
