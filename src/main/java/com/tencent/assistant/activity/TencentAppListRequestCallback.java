/*
 * Handles each page result from the app list loader and picks what the screen shows. The outcome
 * is the list with its more-data state, a numbered error page, or a short toast for a failed later
 * page.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.module.listener.ItemListListener;

import java.util.List;

class TencentAppListRequestCallback implements ItemListListener {
    final TencentAppListActivity activity;

    TencentAppListRequestCallback(TencentAppListActivity tencentAppListActivity) {
        this.activity = tencentAppListActivity;
    }

    @Override
    public void onItemList(int requestId, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0) {
            if (!(list == null || this.activity.adapter == null)) {
                this.activity.adapter.refreshData(isFirstPage, list);
            }
            // A null list leaves earlier rows in place, so rows from earlier pages still lead to
            // the list view.
            if (this.activity.adapter.getCount() > 0) {
                this.activity.showListView();
                this.activity.listView.onRefreshComplete(this.activity.dataLoader.hasMore());
            } else {
                this.activity.showErrorPage(1);
            }
        } else if (isFirstPage) {
            // On the first page, error code -800 gets error page 3 and every other failure page 2;
            // an empty successful result gets page 1.
            if (-800 == errorCode) {
                this.activity.showErrorPage(3);
            } else {
                this.activity.showErrorPage(2);
            }
        } else {
            // A failed later page keeps the loaded rows, shows a short toast and still completes
            // the refresh with the loader's hasMore state.
            Toast.makeText(this.activity, R.string.is_next_page_error_happen, 0).show();
            this.activity.listView.onRefreshComplete(this.activity.dataLoader.hasMore());
        }
    }
}
