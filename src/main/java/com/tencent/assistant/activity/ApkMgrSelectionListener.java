/*
 * Keeps the activity's selected count in step with per-row check changes, one increment or
 * decrement per event. It then updates the select-all control and the footer and records the check
 * in the loader.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.OnStateChangedListener;

class ApkMgrSelectionListener implements OnStateChangedListener {
    final ApkMgrActivity activity;

    ApkMgrSelectionListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onStateChanged(boolean selected, int position, int state) {
        // The count is adjusted rather than recomputed, so a repeated event moves it twice.
        if (selected) {
            this.activity.selectedCount = this.activity.selectedCount + 1;
        } else {
            this.activity.selectedCount = this.activity.selectedCount - 1;
        }
        this.activity.updateSelectAll(state);
        this.activity.updateFooter(this.activity.selectedCount);
        this.activity.apkLoader.setChecked(selected, position);
    }
}
