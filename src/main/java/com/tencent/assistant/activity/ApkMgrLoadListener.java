/*
 * Receives scan and delete callbacks from the APK loader and drives the APK manager screen from
 * them. Each callback closes an open popup or refreshes the storage summary, sets or adjusts
 * activity.selectedCount, and calls onApkRemoved with a count and a flag. Deletions also show a
 * long toast with the file count and the freed size. A finished scan picks between the list and
 * the empty view.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.localres.callback.ScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class ApkMgrLoadListener extends ScanListenerAdapter {
    final ApkMgrActivity activity;

    ApkMgrLoadListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onScanResult(int errorCode, List list) {
        // list is dereferenced for its size before any check, so the loader must not pass null.
        XLog.v("ApkMgrActivity", "onApkLoadFinish, .errorCode:" + errorCode + ", apkSize:" + list.size());
        // A non-zero error code and an empty result both end on the empty view.
        if (errorCode == 0 && !list.isEmpty()) {
            if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            }
            this.activity.selectAllView.setEnabled(true);
            this.activity.refreshStorageInfo();
            this.activity.selectedCount = this.activity.countSelectedApks(list);
            // The flag is false here for a finished scan and true in onScanListUpdated, which
            // handles partial results; the count is 0 in both.
            this.activity.onApkRemoved(0, false);
            this.activity.showListView();
            return;
        }
        this.activity.showEmptyView();
    }

    @Override
    public void onScanListUpdated(List list) {
        XLog.v("ApkMgrActivity", "onApkLoadPortionComplete...");
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
        this.activity.selectedCount = this.activity.countSelectedApks(list);
        this.activity.onApkRemoved(0, true);
    }

    @Override
    public void onScanApkChanged(boolean removed, LocalApkInfo localApkInfo, boolean finished) {
        XLog.v("ApkMgrActivity", "onApkDeleteFinish");
        if (finished) {
            this.activity.refreshStorageInfo();
            if (removed) {
                // Passes 1 when the removed APK was selected and 0 otherwise, so the activity can
                // adjust its selection count.
                this.activity.onApkRemoved(localApkInfo.isSelected ? 1 : 0, false);
                // The toast names one file and its size formatted by formatSizeM, and duration 1
                // is Toast.LENGTH_LONG.
                Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.apkmgr_delete_tip, new Object[]{Integer.valueOf(1), MemoryUtils.formatSizeM(localApkInfo.fileSize)}), 1).show();
            }
        }
    }

    @Override
    public void onScanProgress(int count, long totalSize) {
        XLog.v("ApkMgrActivity", "onApkBatchDeleteSucceed");
        // A batch with no deleted files changes nothing and shows no toast.
        if (count > 0) {
            this.activity.refreshStorageInfo();
            this.activity.onApkRemoved(count, false);
            Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.apkmgr_delete_tip, new Object[]{Integer.valueOf(count), MemoryUtils.formatSizeM(totalSize)}), 1).show();
        }
    }

    @Override
    public void onScanStateChanged(int count) {
        this.activity.refreshStorageInfo();
        XLog.v("ApkMgrActivity", "onApkDidChange");
        this.activity.onApkRemoved(count, false);
    }
}
