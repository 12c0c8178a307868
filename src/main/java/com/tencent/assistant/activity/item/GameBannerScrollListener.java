/*
 * Reacts to swipes on the banner's horizontal layout. Pressing down pauses auto-scroll and
 * releasing resumes it. Each page change reports an impression stat for that page and moves the
 * indicator dots. Pages here are 0-based, while the stat slot is 1-based, matching the click
 * listener's index.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.component.HorizonScrollLayout;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class GameBannerScrollListener implements HorizonScrollLayout.OnTouchScrollListener {

	final GamePageBanner banner;

	GameBannerScrollListener(GamePageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onTouchStateChanged(int TouchState, int whichScreen) {
		// Touch state 1 stops auto-scroll and state 0 restarts it; any other state leaves it as it
		// is.
		if (1 == TouchState) {
			banner.stopAutoScroll();
		} else if (TouchState == 0) {
			banner.startAutoScroll();
		}
	}

	@Override
	public void onTouchMove(View view, float event_x, float event_y) {

	}

	@Override
	public void onPageSelected(int whichScreen) {

		Map<String, String> pageSlotData = new HashMap<String, String>();
		// Only a page within items gets ad fields; otherwise the report goes out with an empty
		// slot map. whichScreen 0 is reported as slot "07_001".
		if (banner.items != null && banner.items.size() > whichScreen) {
			pageSlotData
					.put(
							"tma_adv_id",
							(new StringBuilder())
									.append(((GameAdInfo) banner.items
											.get(whichScreen)).adId)
									.toString());
			pageSlotData.put("tma_adv_type", "2");
		}
		StatReporter.getInstance().reportDelayed(
				200601,
				banner.activity.getPageId(),
				(new StringBuilder()).append("07_00")
						.append(whichScreen + 1).toString(), 100, (byte) 0,
				pageSlotData);

		// The dots update only when there is at least one item.
		if (banner.items != null && banner.items.size() > 0)
			banner.updateDots(whichScreen);
	}

}
