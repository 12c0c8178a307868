/*
 * Browser callback for GameInfoDetailActivity that mirrors load progress on the activity's
 * progress bar, copies page titles into its title text, and returns the activity.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class WebViewCallbackAdapter implements BrowserViewCallback {
    final GameInfoDetailActivity activity;

    WebViewCallbackAdapter(GameInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        this.activity.setTitleText(title);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
