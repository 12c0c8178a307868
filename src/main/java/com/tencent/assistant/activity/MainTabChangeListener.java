/*
 * Reports bottom-tab switches and tab interactions to StatReporter using the page ids of the
 * embedded tab activities. It also links each newly shown tab to the page it came from through
 * setPrePageId.
 */
package com.tencent.assistant.activity;

import android.app.Activity;

import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.stat.StatReporter;

class MainTabChangeListener implements BottomTabHost.OnTabChangeListener {

    final MainActivity activity;

    MainTabChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * previousTabId is the tab being left and tabId the tab entered; previousTabId's page id becomes the previous page
     * of tabId.
     */
    @Override // com.tencent.assistant.component.BottomTabHost.OnTabChangeListener
    public void onTabChanged(String tabId, String previousTabId) {
        Activity activity = this.activity.getLocalActivityManager().getActivity(previousTabId);
        // Nothing is reported unless the tab being left is a BaseActivity.
        if (activity != null && (activity instanceof BaseActivity)) {
            int pageId = ((BaseActivity) activity).getPageId();
            // The entered tab's activity is also cast to BaseActivity, so it must be one and must
            // not be null here.
            BaseActivity nextActivity = (BaseActivity) this.activity.getLocalActivityManager().getActivity(tabId);
            int nextPageId = nextActivity.getPageId();
            // Switches are reported with 100 and the string -1, while interactions below use 200
            // and a code from toTabCode.
            StatReporter.getInstance().reportDelayed(pageId, nextPageId, "-1", 100, (byte) 0, null);
            nextActivity.setPrePageId(pageId);
        }
    }

    @Override // com.tencent.assistant.component.BottomTabHost.OnTabChangeListener
    public void onTabInteraction(String tabId, String interactionTabId) {
        Activity activity = this.activity.getLocalActivityManager().getActivity(tabId);
        if (activity != null && (activity instanceof BaseActivity)) {
            int pageId = ((BaseActivity) activity).getPageId();
            int prePageId = ((BaseActivity) activity).getPrePageId();
            // The report pairs the current tab's page id with the previous page id that
            // onTabChanged stored earlier.
            String tabCode = this.activity.toTabCode(interactionTabId);
            StatReporter.getInstance().reportDelayed(pageId, prePageId, tabCode, 200, (byte) 0, null);
        }
    }
}
