/*
 * Base holder for the views of one app row in the update list, so the adapter can bind a recycled
 * row without looking its views up again. Subclasses add their own views. The adapter reference is
 * fixed at construction, while the view fields are left for the creating code to assign.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;

abstract class AppItemViewHolder {
    final AppUpdateAdapter adapter;
    View rootView;
    RelativeLayout container;
    View divider;
    AppIconView iconView;
    TextView nameView;
    TextView sizeView;
    TextView downloadCountView;
    TextView versionView;
    TextView tagView;
    TextView statusView;
    UpdateNewFeatureTextView featureView;
    UpdateNewFeatureTextView featureViewExpanded;
    ImageView expandIcon;
    ImageView collapseIcon;
    TextView descView;
    View expandLayout;
    AppUpdateStateButton updateButton;

    AppItemViewHolder(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
