/*
 * Holds the views of one update-list row together with the owning adapter. The long-press, item
 * and expand listeners read itemView, the arrow images and the feature texts from it.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;

class AppUpdateViewHolder {
    View itemView;
    RelativeLayout rootLayout;
    AppIconView iconView;
    TextView nameView;
    View rightLayout;
    AppUpdateStateButton updateButton;
    View sizeInfoLayout;
    TextView totalSizeText;
    TextView patchSizeText;
    TextView sizeText;
    TextView oldVersionText;
    TextView newVersionText;
    // Collapsed (two-line) and expanded variants of the new-feature text
    UpdateNewFeatureTextView briefFeatureText;
    UpdateNewFeatureTextView allFeatureText;
    /**
     * ExpandCollapseClickListener reads the visibility of these two arrows to decide whether the
     * row is collapsed or expanded.
     */
    ImageView showAllImage;
    ImageView showBriefImage;
    TextView ignoreText;
    final AppUpdateIgnoreListAdapter adapter;

    AppUpdateViewHolder(AppUpdateIgnoreListAdapter owner) {
        this.adapter = owner;
    }
}
