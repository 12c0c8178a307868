/*
 * Drives the banner's auto-scroll loop. Each message 888 advances the scroll layout by one page
 * while banner.playing is true, then posts itself again 5000 ms later. The loop keeps ticking
 * while paused and stops posting once banner.handler is null.
 */
package com.tencent.assistant.activity.item;

import android.os.Handler;
import android.os.Message;

class GameBannerHandler extends Handler {

	final GamePageBanner banner;

	GameBannerHandler(GamePageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 888 :
				if (banner.playing) {
					banner.scrollLayout.scrollToNext();
				}

				if (banner.handler != null) {
					banner.handler.sendEmptyMessageDelayed(888, 5000L);
				}
				break;
			default :
				break;

		}
	}
}
