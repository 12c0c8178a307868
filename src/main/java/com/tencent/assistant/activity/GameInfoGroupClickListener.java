/*
 * Records the tapped group in GameInfoListActivity.selectedGroup.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GameInfoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final GameInfoListActivity activity;

    GameInfoGroupClickListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        activity.selectedGroup = groupPosition;
        // Returning true consumes the click, so tapping never expands or collapses the group.
        return true;
    }
}
