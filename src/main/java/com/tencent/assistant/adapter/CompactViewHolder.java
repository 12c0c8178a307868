/*
 * Holds the title and subtitle views of a compact row in the update list, so a recycled row can be
 * rebound without new lookups.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CompactViewHolder {
    final AppUpdateAdapter adapter;
    View rootView;
    RelativeLayout container;
    TextView titleView;
    TextView subtitleView;

    CompactViewHolder(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
