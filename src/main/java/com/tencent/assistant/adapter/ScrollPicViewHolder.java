/*
 * Extends the plain item holder with a horizontal picture viewer; createView runs the parent
 * lookups first, then finds the viewer in the same inflated layout.
 */
package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

class ScrollPicViewHolder extends AppItemViewHolder2{
    HorizonScrollPicViewer picViewer;
    final AppAdapter adapter4;
    ScrollPicViewHolder(AppAdapter adapter) {
        super(adapter);
        this.adapter4 = adapter;
    }
    @Override
    protected View createView(LayoutInflater mInflater, int layoutID) {
        // The parent call inflates the layout, and the viewer lookup needs that view.
        View view = super.createView(mInflater, layoutID);
        picViewer = (HorizonScrollPicViewer) view.findViewById(R.id.hs_pic_viewer);
        return view;
    }
}
