/*
 * App row holder that adds one extra text view to the shared app row views.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

class ExtraTextViewHolder extends AppItemViewHolder {
    final AppUpdateAdapter adapter2;
    TextView extraView;

    ExtraTextViewHolder(AppUpdateAdapter adapter) {
        super(adapter);
        adapter2 = adapter;
    }
}
