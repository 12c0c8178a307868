/*
 * Reacts to page selection in the Wi-Fi transfer tabs. When the selected page matches the value
 * from createViewPager minus one, it starts Wi-Fi in the engine. Whenever contentView is set, it
 * also loads that tab's data 250 ms later on the main looper.
 */
package com.tencent.assistant.activity;

import android.os.Handler;

import com.tencent.assistant.component.txscrollview.TXTabViewPage.ITXTabViewPageListener;

class WifiTransferPageChangeListener implements ITXTabViewPageListener {
    final WifiTransferActivity activity;

    WifiTransferPageChangeListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.activity.contentView != null) {
            // If createViewPager returns 2, selecting page 1 starts Wi-Fi, provided the engine is
            // not null.
            if (this.activity.contentView.createViewPager() == position + 1 && this.activity.wifiEngine != null) {
                this.activity.wifiEngine.startWifi();
            }
            // The delayed load goes through a new Handler on the main looper, and the runnable
            // checks contentView again when it runs.
            new Handler(this.activity.getMainLooper()).postDelayed(new WifiTransferPageSelectRunnable(this, position), 250);
        }
    }

    @Override
    public void onTabChanged(int position) {
        if (this.activity.contentView != null) {
        }
    }
}
