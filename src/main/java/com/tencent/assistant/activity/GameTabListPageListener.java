/*
 * Page listener for GameTabListBaseActivity that keeps the tab bar, currentTab and page extra in
 * step with the selected page, and forwards invalidation messages to the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class GameTabListPageListener extends ViewPageScrollListener {
    final GameTabListBaseActivity activity;

    GameTabListPageListener(GameTabListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabBar.selectTab(position, true);
        // currentTab is set before onTabSelected, which receives it as its argument.
        activity.currentTab = position;
        activity.setPageExtra(String.valueOf(activity.categoryId), null);
        activity.onTabSelected(activity.currentTab);
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage message) {
        // Invalidation messages reach the superclass first, then the activity.
        super.onInvalidate(message);
        activity.handleInvalidateMessage(message);
    }
}
