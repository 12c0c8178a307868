/*
 * Toggles a row's new-feature text between a two-line brief view and a ten-line full view, and
 * swaps which arrow image is shown. The expanded state is kept in the adapter's expandedFeatures
 * under the package name's hashCode. Every click clears that record first, so at most one package
 * is marked expanded at a time.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class ExpandCollapseClickListener extends OnTMAParamClickListener {
    final AppUpdateIgnoreListAdapter adapter;
    final AppUpdateViewHolder viewHolder;
    final SimpleAppModel appModel;
    final int position;

    ExpandCollapseClickListener(AppUpdateIgnoreListAdapter owner, AppUpdateViewHolder holder, SimpleAppModel model, int rowPosition) {
        this.adapter = owner;
        this.viewHolder = holder;
        this.appModel = model;
        this.position = rowPosition;
    }

    @Override
    public void onTmaClick(View view) {
        // Because the record is cleared before the branch, expanding this row forgets any other
        // row's expanded mark, and collapsing leaves the record empty.
        this.adapter.expandedFeatures.clear();
        // If the arrows are in any other combination, the
        // click only clears the record.
        if (this.viewHolder.showAllImage.getVisibility() == View.VISIBLE && this.viewHolder.showBriefImage.getVisibility() == View.GONE) {
            this.viewHolder.showAllImage.setVisibility(View.GONE);
            this.viewHolder.showBriefImage.setVisibility(View.VISIBLE);
            this.viewHolder.allFeatureText.setVisibility(View.VISIBLE);
            this.viewHolder.briefFeatureText.setVisibility(View.GONE);
            // Expanding hides the brief text and shows the full text with up to 10 lines, then
            // notifyDataSetChanged asks the list to redraw.
            this.viewHolder.allFeatureText.setMaxLines(10);
            this.adapter.expandedFeatures.put(this.appModel.packageName.hashCode(), true);
            this.adapter.notifyDataSetChanged();
        } else if (this.viewHolder.showAllImage.getVisibility() == View.GONE && this.viewHolder.showBriefImage.getVisibility() == View.VISIBLE) {
            this.viewHolder.showAllImage.setVisibility(View.VISIBLE);
            this.viewHolder.showBriefImage.setVisibility(View.GONE);
            this.viewHolder.allFeatureText.setVisibility(View.GONE);
            this.viewHolder.briefFeatureText.setVisibility(View.VISIBLE);
            // Collapsing updates only this row's views and removes its mark, without calling
            // notifyDataSetChanged.
            this.viewHolder.briefFeatureText.setMaxLines(2);
            this.adapter.expandedFeatures.delete(this.appModel.packageName.hashCode());
        }
    }

    @Override
    public String getSlotTag() {
        return this.adapter.buildStatSlot(this.position);
    }

    @Override
    public int getRequestLimit() {
        return 1206;
    }

    @Override
    public Map getExtraParams() {
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.appModel.appId));
        return extras;
    }
}
