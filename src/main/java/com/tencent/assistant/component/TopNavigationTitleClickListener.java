/*
 * Tracked click listener that forwards any tap to TopNavigationTitleView.onSearchClicked, adding
 * no checks of its own.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class TopNavigationTitleClickListener extends OnTMAClickListener {
    final TopNavigationTitleView view;

    TopNavigationTitleClickListener(TopNavigationTitleView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View view) {
        this.view.onSearchClicked();
    }
}
