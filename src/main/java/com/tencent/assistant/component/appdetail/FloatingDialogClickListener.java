/*
 * Dispatches taps on the app detail floating dialog's menu items. The user-care item opens a web
 * page through LinkDispatcher when userCareEnabled is set. The permission, report, share and
 * collection items call the matching method on the dialog's floatingListener if one is set. Every
 * tap ends with the dialog dismissed, whichever branch runs.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkDispatcher;

class FloatingDialogClickListener extends OnTMAClickListener {
    final AppdetailFloatingDialog dialog;

    FloatingDialogClickListener(AppdetailFloatingDialog appdetailFloatingDialog) {
        this.dialog = appdetailFloatingDialog;
    }

    @Override
    public void onTmaClick(View v) {
        int id = v.getId();
        // A WeChat share the dialog intercepts only closes the dialog
        if (R.id.tv_share_wx != id && R.id.tv_share_timeline != id || !this.dialog.interceptWxShare(R.id.tv_share_timeline == id)) {
            switch (v.getId()) {
                case R.id.tv_usercare:
                    // Without userCareEnabled, the user-care tap only closes the dialog.
                    if (this.dialog.userCareEnabled) {
                        LinkDispatcher.open(this.dialog.context, "tpmast://webview?url=http://pages.example/usercare/usercare.html?mode=0");
                        break;
                    }
                    break;
                case R.id.tv_permission:
                    // When floatingListener is null, each listener-backed item only closes the
                    // dialog.
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onPermissionClicked();
                        break;
                    }
                    break;
                case R.id.tv_report:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onReportClicked();
                        break;
                    }
                    break;
                case R.id.tv_share_qq:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onShareQQClicked();
                        break;
                    }
                    break;
                case R.id.tv_share_qz:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onShareQZoneClicked();
                        break;
                    }
                    break;
                case R.id.tv_share_wx:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onShareWXClicked();
                        break;
                    }
                    break;
                case R.id.tv_share_timeline:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onShareTimelineClicked();
                        break;
                    }
                    break;
                case R.id.tv_collection:
                    if (this.dialog.floatingListener != null) {
                        this.dialog.floatingListener.onCollectionClicked();
                        break;
                    }
                    break;
                // Unknown ids fall through to the dismiss below.
                default:
                    break;
            }
            // Dismissal comes after the handler call, so listeners run while the dialog is still
            // showing.
            this.dialog.dismiss();
        } else {
            this.dialog.dismiss();
        }
    }
}
