package com.tencent.assistant.activity;

import android.app.ActivityGroup;
import android.view.KeyEvent;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.component.BottomTabWidget;

/**
 * Screen with a bottom tab bar whose tabs are child activities, run by this group's
 * LocalActivityManager.
 */
public class BottomTabActivity extends ActivityGroup {

	private BottomTabHost tabHost;

	/**
	 * Sets the tab layout as the content on the first call and hands the host the activity
	 * manager.
	 */
	public BottomTabHost getBottomTabHost() {
		if (tabHost == null) {
			setContentView(R.layout.activity_main);
			tabHost = (BottomTabHost) findViewById(R.id.bottom_tab_host);
			tabHost.setup(getLocalActivityManager());
		}
		return tabHost;
	}

	public BottomTabWidget getBottomTabBar() {
		return getBottomTabHost().getTabWidget();
	}

	/**
	 * Back goes to this screen's onKeyDown, not to the tab's activity, which holds the focus.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return event.getAction() != KeyEvent.ACTION_DOWN || onKeyDown(event.getKeyCode(), event);
		}
		return super.dispatchKeyEvent(event);
	}
}
