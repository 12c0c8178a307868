package com.tencent.assistant.component;

import android.view.View;
import android.widget.ExpandableListView;

class UpdateListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final UpdateListView view;

    UpdateListGroupClickListener(UpdateListView self) {
        this.view = self;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so tapping a group never expands or collapses it.
        this.view.updateGroup = groupPosition;
        return true;
    }
}
