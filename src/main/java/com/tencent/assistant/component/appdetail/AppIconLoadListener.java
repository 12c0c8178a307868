package com.tencent.assistant.component.appdetail;

import com.tencent.assistant.component.AppIconView;

/**
 * Replaces the icon's default tap in the header: the detail page already shows this app, so the
 * tap does not open it again.
 */
class AppIconLoadListener implements AppIconView.OnAppIconClickListener {
    final AppDetailHeaderView headerView;

    AppIconLoadListener(AppDetailHeaderView appDetailHeaderView) {
        this.headerView = appDetailHeaderView;
    }

    @Override
    public void onClick() {
    }
}
