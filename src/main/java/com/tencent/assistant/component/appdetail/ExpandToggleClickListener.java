/*
 * Reads the current expansion state of AppDetailView's description on each click, sets the
 * opposite, and changes expandImg in the same step.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;

// Toggles the expandable text and swaps the arrow icon to match.
class ExpandToggleClickListener implements View.OnClickListener {
    final AppDetailView appDetailView;

    ExpandToggleClickListener(AppDetailView appDetailView) {
        this.appDetailView = appDetailView;
    }

    @Override
    public void onClick(View v) {
        if (this.appDetailView.description.isExpanded()) {
            this.appDetailView.description.setExpanded(false);
            this.appDetailView.expandImg.setImageResource(R.drawable.icon_arrow_up);
            // The early return stops the expand branch below from running right after a collapse,
            // which would undo it.
            return;
        }
        this.appDetailView.description.setExpanded(true);
        this.appDetailView.expandImg.setImageResource(R.drawable.icon_arrow_down);
    }
}
