/*
 * Drives the banner's auto-scroll timer. Each message 888 advances the scroll layout when
 * auto-scroll is enabled, then queues 888 again on autoScrollHandler after 4000 ms. The loop
 * therefore keeps ticking while auto-scroll is disabled and stops only once that handler is null.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class HomePageBannerHandler extends Handler {
    final HomePageBanner banner;

    HomePageBannerHandler(HomePageBanner banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 888:
                if (this.banner.autoScrollEnabled) {
                    this.banner.scrollLayout.scrollToNext();
                }
                if (this.banner.autoScrollHandler != null) {
                    this.banner.autoScrollHandler.sendEmptyMessageDelayed(888, 4000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
