/*
 * Finds the tab whose view id matches the clicked view, selects it, then notifies the layout's
 * tabClickListener if one is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class TotalTabClickListener implements View.OnClickListener {
    final TotalTabLayout layout;

    TotalTabClickListener(TotalTabLayout self) {
        this.layout = self;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        for (int i = 0; i < this.layout.tabTitles.length; i++) {
            // Null tab views are skipped, and if several tabs share the id, each match is selected
            // and notified in turn.
            if (this.layout.getTabView(i) != null && vid == this.layout.getTabView(i).getId()) {
                this.layout.selectTab(i, true);
                if (this.layout.tabClickListener != null) {
                    this.layout.tabClickListener.onClick(view);
                }
            }
        }
    }
}
