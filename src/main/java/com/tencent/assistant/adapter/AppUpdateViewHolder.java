package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;

/**
 * Views of one ignore-list row, kept so the listeners can change them in place without a full
 * rebind.
 */
class AppUpdateViewHolder {
    View itemView;
    RelativeLayout container;
    AppIconView icon;
    TextView nameText;
    View descView;
    AppUpdateStateButton stateButton;
    View expandedView;
    TextView sizeText;
    TextView dateText;
    TextView descText;
    TextView tipText;
    TextView versionText;
    // Collapsed (two-line) and expanded variants of the new-feature text
    UpdateNewFeatureTextView newFeatureText;
    UpdateNewFeatureTextView expandedFeatureText;
    /**
     * One arrow is meant to be visible and the other gone. The toggle ignores any other
     * combination.
     */
    ImageView expandArrow;
    ImageView collapseArrow;
    TextView extraText;
    final AppUpdateIgnoreListAdapter adapter;

    AppUpdateViewHolder(AppUpdateIgnoreListAdapter appUpdateIgnoreListAdapter) {
        this.adapter = appUpdateIgnoreListAdapter;
    }
}
