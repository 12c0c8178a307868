/*
 * Keeps the app detail activity in step with its view pager and handles the pager's invalidate
 * messages. On a page change it updates the tab strip, the current index and the download bar. It
 * loads the comment tab on its first visit, asks for a relayout when tab 0 is shown, and reports
 * page statistics. Invalidate messages 1 to 3 go to related-app refresh, app-list paging and a
 * flag-guarded tab relayout.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

import java.util.HashMap;
import java.util.List;

class AppDetailPageScrollListener extends ViewPageScrollListener {
    final AppDetailActivity activity;

    AppDetailPageScrollListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // The tab strip, the current index and the download bar change before any lazy loading.
        // The bar state is one-based: tab 0 gives state 1.
        this.activity.totalTabLayout.selectTab(position, true);
        this.activity.currentTab = position;
        AppDetailActivity.applyDownloadBarState(this.activity, position + 1);
        // The comment tab loads only while commentLoaded is false, and only when tab 1 is
        // selected.
        if (!this.activity.commentLoaded && this.activity.currentTab == 1) {
            this.activity.feedCommentTab();
        }
        if (this.activity.currentTab == 0) {
            // Code 3 is the message that case 3 below answers with a tab relayout.
            this.activity.pageScrollListener.invalidate(3);
        }
        byte[] extraData = null;
        String appId = null;
        // Without an app model, null extraData and a null appId are reported.
        if (this.activity.appModel != null) {
            if (this.activity.appModel.extraData != null) {
                extraData = this.activity.appModel.extraData;
            }
            appId = String.valueOf(this.activity.appModel.appId);
        }
        this.activity.reportPageStat(extraData, appId);
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage viewInvalidateMessage) {
        super.onInvalidate(viewInvalidateMessage);
        switch (viewInvalidateMessage.what) {
            case 1:
                this.activity.onRelatedRefresh(viewInvalidateMessage.arg1);
                return;
            case 2:
                // Case 2 expects params to be a HashMap holding a Boolean under hasNext and a
                // byte[] under pageContext. A missing hasNext throws when unboxed.
                int page = viewInvalidateMessage.arg1;
                HashMap map = (HashMap) viewInvalidateMessage.params;
                boolean hasNext = ((Boolean) map.get("hasNext")).booleanValue();
                byte[] pageContext = (byte[]) map.get("pageContext");
                // Only page 0 passes the author list and page context; later pages pass null for
                // both.
                if (page == 0) {
                    this.activity.onAppListPage(page, (List) map.get("authorModel"), hasNext, pageContext);
                    return;
                } else {
                    this.activity.onAppListPage(page, null, hasNext, null);
                    return;
                }
            case 3:
                if (this.activity.tabView != null && this.activity.needRelayout) {
                    this.activity.tabView.relayout();
                    this.activity.tabView.requestLayout();
                    // Clearing the flag makes later code-3 messages do nothing until needRelayout
                    // is set again.
                    this.activity.needRelayout = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
