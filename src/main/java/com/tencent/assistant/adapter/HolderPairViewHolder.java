/*
 * Holds two app row holders, first and second, for a single list row.
 */
package com.tencent.assistant.adapter;

class HolderPairViewHolder {
    final AppUpdateAdapter adapter;
    AppItemViewHolder first;
    AppItemViewHolder second;

    HolderPairViewHolder(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
