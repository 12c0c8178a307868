/*
 * Adds nothing to its parent: same layout, state logic and dispatcher registration.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

public class AppUpdateStateButton extends AppStateButton {
	
	
	public AppUpdateStateButton(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	
}
