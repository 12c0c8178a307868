/*
 * Routes taps on the permission and report items of AppdetailFloatingWindow to its
 * floatingListener. Other ids and a missing listener are ignored. Unlike the dialog listener, this
 * one never dismisses anything.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;

class FloatingWindowClickListener implements View.OnClickListener {
    final AppdetailFloatingWindow floatingWindow;

    FloatingWindowClickListener(AppdetailFloatingWindow appdetailFloatingWindow) {
        this.floatingWindow = appdetailFloatingWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_permission:
                // floatingListener is read at tap time, so a listener assigned after construction
                // is used.
                if (this.floatingWindow.floatingListener != null) {
                    this.floatingWindow.floatingListener.onPermissionClicked();
                    return;
                }
                return;
            case R.id.tv_report:
                if (this.floatingWindow.floatingListener != null) {
                    this.floatingWindow.floatingListener.onReportClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
