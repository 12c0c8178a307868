/*
 * Tab click handler for GameTabListBaseActivity that pages the view pager to the clicked tab and
 * reports the tab's slot tag.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class GameTabListClickListener extends OnTMAParamClickListener {

    final GameTabListBaseActivity activity;

    GameTabListClickListener(GameTabListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTmaClick(View view) {
        // Tab view ids start at 136, so id 138 selects page 2.
        activity.viewPager.setCurrentItem(view.getId() - 136);
    }

    @Override
    public String getSlotTag() {
        return activity.getTabSlotTag(getViewId());
    }
}
