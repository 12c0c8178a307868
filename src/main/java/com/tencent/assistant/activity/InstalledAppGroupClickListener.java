/*
 * Records the tapped group in InstalledAppManagerActivity.expandedGroup.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class InstalledAppGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final InstalledAppManagerActivity activity;

    InstalledAppGroupClickListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        activity.expandedGroup = groupPosition;
        // Returning true consumes the click, so tapping never expands or collapses the group.
        return true;
    }
}
