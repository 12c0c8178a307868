package com.tencent.assistant.activity;

/**
 * Tabbed game list screen: the category tab screen with the game tab listeners.
 */
public abstract class GameTabListBaseActivity extends CategoryTabActivityBase {

	public GameTabListBaseActivity() {
		scrollListener = new GameTabListPageListener(this);
		tabClickListener = new GameTabListClickListener(this);
	}
}
