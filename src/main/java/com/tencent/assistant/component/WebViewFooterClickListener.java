/*
 * Maps taps on the web view footer's back, refresh and forward images to the matching onBack,
 * onRefresh and onForward methods of the footer's listener.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;

class WebViewFooterClickListener implements View.OnClickListener {
    final WebViewFooter footer;

    WebViewFooterClickListener(WebViewFooter self) {
        this.footer = self;
    }

    @Override
    public void onClick(View v) {
        // With no listener set every tap is ignored, and taps on any other view id return without
        // a call.
        if (this.footer.listener != null) {
            switch (v.getId()) {
                case R.id.webview_back_img:
                    this.footer.listener.onBack();
                    return;
                case R.id.webview_fresh_img:
                    this.footer.listener.onRefresh();
                    return;
                case R.id.webview_forward_img:
                    this.footer.listener.onForward();
                    return;
                default:
                    return;
            }
        }
    }
}
