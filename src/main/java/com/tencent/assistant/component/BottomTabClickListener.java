/*
 * Click listener tied to one tab index; every click reports that index to the widget's
 * tabSelectionListener, always with true as the second argument.
 */
package com.tencent.assistant.component;

import android.view.View;

class BottomTabClickListener implements View.OnClickListener {
	private final int tabIndex;
	final BottomTabWidget tabWidget;

	BottomTabClickListener(BottomTabWidget widget,int index) {
		tabWidget = widget;
		this.tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		tabWidget.tabSelectionListener.onTabChanged(tabIndex, true);
	}

}
