/*
 * WebChromeClient for GameInfoDetailActivity that copies page-load progress (0 to 100) into the
 * activity's progress bar; received page titles are ignored.
 */
package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{

    ProgressChromeClient(GameInfoDetailActivity gameinfodetailactivity) {
        super();
        activity = gameinfodetailactivity;
    }

    public void onProgressChanged(WebView webview, int i) {
        activity.progressBar.setProgress(i);
    }

    public void onReceivedTitle(WebView webview, String s) {
    }

    final GameInfoDetailActivity activity;
}
