/*
 * Routes the two buttons of a ShareQzView to its callback. Cancel triggers onSecondaryClick, while
 * submit copies the reason text into the share model and then calls onPrimaryClick.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;

class ShareQzClickListener implements View.OnClickListener {
    final ShareQzView shareView;

    ShareQzClickListener(ShareQzView share) {
        this.shareView = share;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (this.shareView.callback != null) {
                    this.shareView.callback.onSecondaryClick();
                    return;
                }
                return;
            case R.id.btn_submit:
                // The text is copied only when a callback exists, so with no callback set the
                // model keeps its earlier content.
                if (this.shareView.callback != null) {
                    this.shareView.shareModel.content = this.shareView.reasonEdit.getText().toString();
                    this.shareView.callback.onPrimaryClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
