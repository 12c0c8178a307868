/*
 * Retries the topic detail load only when the error page's type is 2, by showing loading and
 * calling notifyUpdate on the data loader; for any other type the click is ignored.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicDetailClickListener implements View.OnClickListener {

    final SpecailTopicDetailActivity activity;

    SpecialTopicDetailClickListener(SpecailTopicDetailActivity specailTopicDetailActivity) {
        this.activity = specailTopicDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.errorPage.getErrorType() == 2) {
            this.activity.showLoading();
            this.activity.dataLoader.notifyUpdate();
        }
    }
}
