/*
 * Retries the topic load only when the error page reports error type 2, by showing loading and
 * asking topicModel for the first page with argument 3. Clicks under any other error type do
 * nothing.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicClickListener implements View.OnClickListener {

    final SpecailTopicActivity activity;

    SpecialTopicClickListener(SpecailTopicActivity specailTopicActivity) {
        this.activity = specailTopicActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.errorPage.getErrorType() == 2) {
            this.activity.showLoading();
            this.activity.topicModel.loadFirstPage(3);
        }
    }
}
