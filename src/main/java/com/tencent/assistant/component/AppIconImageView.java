/*
 * Draws the icon as TXImageView does, then, while the mask is on and a drawable is set, fills the
 * whole canvas with a translucent black.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * App icon that can be dimmed by a mask, e.g. while the app is still downloading.
 */
public class AppIconImageView extends TXImageView {

	/**
	 * ARGB: alpha 0x66, which is 102 of 255 or about 40%, over black.
	 */
	private static final int MASK_COLOR = 0x66000000;

	private boolean showMask = false;

	public AppIconImageView(Context context) {
		super(context);
	}

	public AppIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowMask(boolean showMask) {
		// Redraws only when the flag actually changes.
		if (this.showMask != showMask) {
			this.showMask = showMask;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showMask && getDrawable() != null) {
			canvas.drawColor(MASK_COLOR);
		}
	}
}
