/*
 * Switches the host to the tab index it is given. For user-driven changes it first notifies the
 * host, then moves focus forward into the tab content.
 */
package com.tencent.assistant.component;

class BottomTabHostTabListener implements TabChangeListener {
    final BottomTabHost host;

    BottomTabHostTabListener(BottomTabHost bottomTabHost) {
        this.host = bottomTabHost;
    }

    @Override // com.tencent.assistant.component.TabChangeListener
    public void onTabChanged(int oldTabId, boolean byUser) {
        if (byUser) {
            this.host.notifyTabInteraction(oldTabId);
        }
        this.host.setCurrentTab(oldTabId);
        if (byUser) {
            this.host.tabContent.requestFocus(2);
        }
    }
}
