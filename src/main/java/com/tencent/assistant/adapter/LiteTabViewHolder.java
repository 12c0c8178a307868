/*
 * Holds the views of one assistant tab entry row, from its root view to its divider line, plus the
 * adapter passed to the constructor.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one assistant tab entry row.
 */
class LiteTabViewHolder {
    final LiteAssistantTabAdapter adapter;
    View rootView;
    ImageView groupIcon;
    TextView groupTitle;
    ImageView promoteIcon;
    TextView numberText;
    ImageView arrowIcon;
    View lineView;

    LiteTabViewHolder(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }
}
