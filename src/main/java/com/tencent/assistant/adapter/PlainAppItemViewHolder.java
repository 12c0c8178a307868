/*
 * App row holder that adds no views to the shared set in AppItemViewHolder.
 */
package com.tencent.assistant.adapter;

class PlainAppItemViewHolder extends AppItemViewHolder {
    final AppUpdateAdapter adapter3;

    PlainAppItemViewHolder(AppUpdateAdapter adapter) {
        super(adapter);
        this.adapter3 = adapter;
    }
}
