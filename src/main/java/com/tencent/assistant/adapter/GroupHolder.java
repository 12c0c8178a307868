package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of a group header row of DownloadInfoMultiAdapter2.
 */
class GroupHolder {
    final DownloadInfoMultiAdapter2 adapter;
    TextView title;

    GroupHolder(DownloadInfoMultiAdapter2 adapter) {
        this.adapter = adapter;
    }
}
