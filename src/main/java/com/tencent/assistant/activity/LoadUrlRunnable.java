/*
 * Runnable that loads GameInfoDetailActivity's url into its web view, doing nothing when the url
 * is null or empty.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

class LoadUrlRunnable implements Runnable {
    final GameInfoDetailActivity activity;

    LoadUrlRunnable(GameInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.activity.url)) {
            this.activity.webView.loadUrl(this.activity.url);
        }
    }
}
