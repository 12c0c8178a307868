/*
 * Groups the views of one row in the multi download list (root, progress container, icon, title,
 * arrow, divider and button) with its owning adapter. The adapter is the only field set on
 * construction.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MultiItemHolder {
    
    View rootView;
    View progressContainer;
    ImageView icon;
    TextView title;
    ImageView arrow;
    View divider;
    Button button;

    final DownloadInfoMultiAdapter adapter;
    
    MultiItemHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
