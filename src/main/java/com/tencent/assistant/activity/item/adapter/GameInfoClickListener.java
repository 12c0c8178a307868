/*
 * Click handler for one game information row. It opens GameInfoDetailActivity with the item's
 * title, its detail URL and its gameInfo converted by GameAppConverter, and it reports a slot tag
 * that the owning adapter derives from the row's child position.
 */
package com.tencent.assistant.activity.item.adapter;

import android.view.View;

import com.tencent.assistant.activity.GameInfoDetailActivity;
import com.tencent.assistant.activity.game.GameAppConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.XLog;

class GameInfoClickListener extends OnTMAParamClickListener {
	final GameInfoAdapter owner;
	final GameInformation information;
	final int position;

	GameInfoClickListener(GameInfoAdapter owner, GameInformation obj, int index) {
		this.owner = owner;
		this.information = obj;
		this.position = index;
	}

	@Override
	public void onTmaClick(View v) {
		// Logs the detail URL at debug level before starting the detail screen.
		XLog.d("Tomlin", "Info click url : " + information.detailUrl);
		GameInfoDetailActivity.start(owner.context, information.title, information.detailUrl,
				GameAppConverter.gameInfoToModel(information.gameInfo));
	}

	@Override
	public String getSlotTag() {
		return GameInfoAdapter.slotIdOf(owner, position);
	}
}
