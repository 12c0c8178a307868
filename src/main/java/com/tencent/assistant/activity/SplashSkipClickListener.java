/*
 * Handles a tap on the splash skip image by making that image unclickable before calling goToMain,
 * so later taps on it no longer start another move to the main screen.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ImageView;

class SplashSkipClickListener implements View.OnClickListener {

    final ImageView skipView;

    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity splashActivity, ImageView imageView) {
        this.activity = splashActivity;
        this.skipView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.skipView.setClickable(false);
        this.activity.goToMain();
    }
}
