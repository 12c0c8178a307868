/*
 * Same state button as its parent, but inflated from the big layout, whose override runs during
 * the parent constructor.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.android.qqplaza4zte.R;

public class AppStateButtonBig extends AppStateButton {

	public AppStateButtonBig(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.component_appbutton_big;
	}

}
