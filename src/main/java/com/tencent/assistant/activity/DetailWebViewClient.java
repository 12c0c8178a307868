/*
 * Web client for GameInfoDetailActivity's web view that shows the activity's progress bar when a
 * page starts loading and hides it again when loading finishes.
 */
package com.tencent.assistant.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.net.NetworkUtils;

class DetailWebViewClient extends WebViewClient {
    final GameInfoDetailActivity activity;

    DetailWebViewClient(GameInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 0 is View.VISIBLE, so the bar appears at every page start.
        this.activity.progressBar.setVisibility(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 8 is View.GONE, so the finished page's layout gives the bar no space.
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (!NetworkUtils.isNetworkAvailable()) {
        }
    }
}
