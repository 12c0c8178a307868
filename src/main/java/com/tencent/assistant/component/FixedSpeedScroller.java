/*
 * Makes every scroll started through either startScroll overload last fixedDuration, ignoring any
 * duration the caller passes.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	private int fixedDuration;
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}
	
	protected FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}
}
