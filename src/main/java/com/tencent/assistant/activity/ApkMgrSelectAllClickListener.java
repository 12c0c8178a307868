/*
 * Click handler for the select-all control. It flips the control's selected state, checks or
 * unchecks every APK in the loader to match, and pushes the list and the new count into the
 * adapter and footer.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.List;

class ApkMgrSelectAllClickListener extends OnTMAParamClickListener {
    final ApkMgrActivity activity;

    ApkMgrSelectAllClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.selectAllView.setSelected(!this.activity.selectAllView.isSelected());
        this.activity.apkLoader.setAllChecked(this.activity.selectAllView.isSelected());
        List apkList = this.activity.apkLoader.getApkList();
        // When the loader has no list, the loader's flags still change but the adapter, count and
        // footer are left as they were.
        if (apkList != null) {
            this.activity.adapter.setApkList(apkList);
            // With 7 APKs, selecting gives a count of 7 and clearing gives 0; individual items are
            // not recounted.
            this.activity.selectedCount = this.activity.selectAllView.isSelected() ? apkList.size() : 0;
            this.activity.updateFooter(this.activity.selectedCount);
        }
    }

    @Override
    public int getRequestLimit() {
        return 1215;
    }
}
