package com.tencent.assistant.collection;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CollectionListActivity activity;

    RefreshClickListener(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public void onClick(View view) {
        // The error page is hidden first;
        // showLoading is called only while no loading view exists yet.
        this.activity.errorPage.setVisibility(View.GONE);
        if (this.activity.loadingView == null) {
            this.activity.showLoading();
        } else {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
        this.activity.collectionModel.requestFirstPage();
    }
}
