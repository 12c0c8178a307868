/*
 * Sorts loaded ad locations onto the recommend page. A location of type 1 fills and shows the
 * banner. Types 4 to 7 each add their first ad to a list, which then fills and shows the quick
 * entrance in arrival order.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.callback.ItemsCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdLocationInfo;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GameRecommendAdListener implements ItemsCallback {
	final GameRecommandListPage page;

	GameRecommendAdListener(GameRecommandListPage page) {
		this.page = page;
	}

	@Override
	public void onItemsLoaded(int reason, int errorCode, List items) {
		XLog.d("Corvin", "[GameListPage] onAdvListLoadFinished");
		List<GameAdInfo> entries = new ArrayList<GameAdInfo>();
		if (items != null)
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				GameAdLocationInfo adInfo = (GameAdLocationInfo) iterator.next();
				// Null locations are skipped, and location types other than 1 and 4 to 7 are
				// ignored.
				if (adInfo == null)
					continue;
				switch (adInfo.getLocationType()) {
					case 1 :
						// A later type-1 location replaces banner data set by an earlier one in
						// the same list.
						if (page.banner != null) {
							page.banner.setVisibility(View.VISIBLE);
							page.banner.setData(adInfo.getAdInfoList());
						}
						break;

					case 4 :
					case 5 :
					case 6 :
					case 7 :
						ArrayList<GameAdInfo> ais = adInfo.getAdInfoList();
						// A location with a null or empty ad list adds nothing, so fewer entries
						// than locations can reach the quick entrance.
						if (ais != null && ais.size() > 0)
							entries.add(adInfo.getAdInfoList().get(0));
						break;
				}
			}

		// With no entries, the quick entrance keeps whatever visibility it had.
		if (entries.size() > 0) {
			page.quickEntrance.setVisibility(View.VISIBLE);
			page.quickEntrance.setEntries(entries);
		}
	}
}
