package com.tencent.assistant.component.txscrollview;

import android.view.View;

/**
 * Selects the tab that was tapped; each tab view's tag holds its index.
 */
class TabClickListener implements View.OnClickListener
{
	final TXTabBarLayoutBase owner;

	TabClickListener(TXTabBarLayoutBase owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		if (tag instanceof Integer)
		{
			owner.selectTab((Integer) tag);
		}
	}
}
