/*
 * Expands or collapses the new-feature text of one app row in the update list. The adapter's
 * expandedKeys record which app is open, keyed by the package name's hash. Because each click
 * clears them first, at most one row is recorded as expanded.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class ExpandToggleListener extends OnTMAParamClickListener {
    final AppUpdateAdapter adapter;
    final AppItemViewHolder holder;
    final SimpleAppModel appModel;
    final int groupPos;
    final int childPos;

    ExpandToggleListener(AppUpdateAdapter adapter, AppItemViewHolder holder, SimpleAppModel appModel,
                         int groupPos, int childPos) {
        this.adapter = adapter;
        this.holder = holder;
        this.appModel = appModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTmaClick(View v) {
        adapter.expandedKeys.clear();

        // The row's state is read from its two icons. An expand icon shown with the collapse icon
        // gone means the row is collapsed, so it opens. The reverse closes it, and any other
        // combination changes nothing.
        if (holder.expandIcon.getVisibility() == View.VISIBLE && holder.collapseIcon.getVisibility() == View.GONE) {
            holder.expandIcon.setVisibility(View.GONE);
            holder.collapseIcon.setVisibility(View.VISIBLE);
            holder.featureViewExpanded.setVisibility(View.VISIBLE);
            holder.featureView.setVisibility(View.GONE);
            adapter.expandedKeys.put(appModel.packageName.hashCode(), true);
            // Only the expand path redraws the whole list; the collapse path changes this row's
            // views directly and removes its key.
            adapter.notifyDataSetChanged();
        } else if (holder.expandIcon.getVisibility() == View.GONE && holder.collapseIcon.getVisibility() == View.VISIBLE) {
            holder.expandIcon.setVisibility(View.VISIBLE);
            holder.collapseIcon.setVisibility(View.GONE);
            holder.featureViewExpanded.setVisibility(View.GONE);
            holder.featureView.setVisibility(View.VISIBLE);
            adapter.expandedKeys.delete(appModel.packageName.hashCode());
        }
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(groupPos, childPos);
    }


    @Override
    public int getRequestLimit() {
        return 1206;
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(appModel.appId));
        return map;
    }
}
