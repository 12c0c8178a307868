/*
 * Opens one of the game quick-entrance screens and reports the click. Only ads of type 6 act:
 * position 1 to 4 picks the activity and the stat scene. The delayed report is sent for any
 * position, including one that opens no screen.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.GameListForQQActivity;
import com.tencent.assistant.activity.GameNeweastActivity;
import com.tencent.assistant.activity.GameSubjectCategoryActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.XLog;

class GameQuickEntranceClickListener extends OnTMAClickListener {

	final GameQuickEntrance entrance;

	final GameAdInfo info;
	final int position;

	GameQuickEntranceClickListener(GameQuickEntrance entrance,
			GameAdInfo info, int position) {
		this.entrance = entrance;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onTmaClick(View v) {
		XLog.d("Corvin", "Game Quick Entrance Click. ad info type:" + info.type
				+ ", action:" + info.action);

		// The scene stays 2018 for position 1 and for any unmatched position; positions 2, 3 and 4
		// switch it to 2020, 2021 and 2022. The slot is "07_00" plus position, so position 3 gives
		// "07_003".
		int stScence;
		stScence = 2018;
		// Any exception from a launch or from the report is printed and swallowed, so a click does
		// not end the page.
		try {
			if (info.type == 6) {
				switch (position) {
					case 1 :
						GameSubjectCategoryActivity.launch(entrance.getContext());
						break;
					case 2 :
						stScence = 2020;
						GameNeweastActivity.launch(entrance.getContext());
						break;
					case 3 :
						stScence = 2021;
						GameListForQQActivity.launch(entrance.getContext());
						break;
					case 4 :
						stScence = 2022;
						GameInfoListActivity.launch(entrance.getContext());
						break;
				}
				/* 快速入口统计 */
				StatReporter.getInstance().reportDelayed(stScence,
						entrance.activity.getPageId(),
						"07_00" + position, 200, (byte) 0, null);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
